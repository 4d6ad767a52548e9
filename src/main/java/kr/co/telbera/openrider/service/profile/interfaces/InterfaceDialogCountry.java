package kr.co.telbera.openrider.service.profile.interfaces;

/**
 * 국가 선택 페이지 버튼 클릭시 이벤트
 */

public interface InterfaceDialogCountry {
    /**
     * Called with the value chosen on the country selection page.
     */
    public void onClickFinish(String value);

}
