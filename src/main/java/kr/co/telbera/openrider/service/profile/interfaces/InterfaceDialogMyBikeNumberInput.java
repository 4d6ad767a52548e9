package kr.co.telbera.openrider.service.profile.interfaces;

/**
 * 내 바이크 넘버 입력 페이지 버튼 클릭시 이벤트
 */

public interface InterfaceDialogMyBikeNumberInput {
    public void onClickOne();
    public void onClickTwo(String value);
    /**
     * Separate from the two main buttons, so the help page can open without ending the input.
     */
    public void onClickHelp();
}
