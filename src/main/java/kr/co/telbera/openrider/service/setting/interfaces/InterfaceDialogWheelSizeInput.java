package kr.co.telbera.openrider.service.setting.interfaces;

/**
 * 휠 사이즈 직접 입력 다이얼로그 콜백
 */
public interface InterfaceDialogWheelSizeInput {
    void onClickOne();
    /**
     * The typed size arrives as raw text and is not checked or parsed here.
     */
    void onClickTwo(String strWheelSize);
}
