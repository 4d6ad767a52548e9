package kr.co.telbera.openrider.service.setting.interfaces;

/**
 * 테마 선택 다이얼로그 콜백
 */
public interface InterfaceDialogTheme {
    /**
     * Carries no value, so the chosen theme is not passed back through it.
     */
    void onClickFinish();
}
