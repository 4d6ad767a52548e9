package kr.co.telbera.openrider.service.setting.interfaces;

/**
 * 센서 모드 변경 다이얼로그 콜백
 */
public interface InterfaceDialogSensorChangeMode {
    /**
     * Neither callback carries the chosen mode; only which button was pressed.
     */
    void onClickCancel();
    void onClickOk();
}
