package kr.co.telbera.openrider.service.setting.interfaces;

/**
 * 휠 사이즈 다이얼로그 콜백: 목록에서 선택 / 직접 입력
 */
public interface InterfaceDialogWheelSize {
    /**
     * No size is passed; each method only picks which way of entry follows.
     */
    void onClickSelect();
    void onClickInput();
}
