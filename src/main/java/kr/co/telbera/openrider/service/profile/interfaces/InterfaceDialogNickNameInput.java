package kr.co.telbera.openrider.service.profile.interfaces;

/**
 * 닉네임 입력 페이지 버튼 클릭시 이벤트
 */

public interface InterfaceDialogNickNameInput {
    public void onClickOne();
    /**
     * Passes the entered nickname as a string.
     */
    public void onClickTwo(String value);

}
