package kr.co.telbera.openrider.service.profile.interfaces;

/**
 * 바이크 선택 페이지 버튼 클릭시 이벤트
 */

public interface InterfaceDialogBike {
    /**
     * Called with the value chosen on the bike selection page.
     */
    public void onClickFinish(String value);

}
