package kr.co.telbera.openrider.service.profile.interfaces;

/**
 * 키 입력 페이지 버튼 클릭시 이벤트
 */

public interface InterfaceDialogHeightInput {
    public void onClickOne();
    /**
     * Passes the entered height as a string, as typed on the page.
     */
    public void onClickTwo(String value);

}
