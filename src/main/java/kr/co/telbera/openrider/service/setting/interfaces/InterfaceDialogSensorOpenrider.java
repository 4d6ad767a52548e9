package kr.co.telbera.openrider.service.setting.interfaces;

/**
 * 오픈라이더 센서 다이얼로그 콜백
 */
public interface InterfaceDialogSensorOpenrider {
    /**
     * The callbacks carry no data; only which button was pressed.
     */
    void onClickOne();
    void onClickTwo();
}
