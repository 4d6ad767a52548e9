package kr.co.telbera.openrider.service.profile.interfaces;

/**
 * 직군 선택 페이지 버튼 클릭시 이벤트
 */

public interface InterfaceDialogLegion {
    /**
     * Called with the value chosen on the job group selection page.
     */
    public void onClickFinish(String value);
}
