package kr.co.telbera.openrider.service.setting.interfaces;

/**
 * 단위 선택 다이얼로그 콜백
 */
public interface InterfaceDialogUnit {
    /**
     * Carries no value, so the chosen unit is not passed back through it.
     */
    void onClickFinish();
}
