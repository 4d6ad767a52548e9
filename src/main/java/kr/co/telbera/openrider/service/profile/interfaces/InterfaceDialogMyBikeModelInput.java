package kr.co.telbera.openrider.service.profile.interfaces;

/**
 * 내 바이크 모델명 입력 페이지 버튼 클릭시 이벤트
 */

public interface InterfaceDialogMyBikeModelInput {
    public void onClickOne();
    /**
     * Passes the entered bike model name as a string.
     */
    public void onClickTwo(String value);

}
