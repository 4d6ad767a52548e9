package kr.co.telbera.openrider.service.my.interfaces;

/**
 * 마이바이크 번호도움 다이얼로그 콜백
 */
public interface InterfaceDialogMyBikeNumberHelp {
    /**
     * Called before the help dialog dismisses itself.
     */
    void onClick();
}
