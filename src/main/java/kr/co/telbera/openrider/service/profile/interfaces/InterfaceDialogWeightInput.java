package kr.co.telbera.openrider.service.profile.interfaces;

/**
 * 무게 입력 페이지 버튼 클릭시 이벤트
 */

public interface InterfaceDialogWeightInput {
    public void onClickOne();
    /**
     * Passes the entered weight as a string.
     */
    public void onClickTwo(String value);

}
