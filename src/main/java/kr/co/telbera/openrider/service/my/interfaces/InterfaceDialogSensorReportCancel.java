package kr.co.telbera.openrider.service.my.interfaces;

/**
 * 센서 분실신고 다이얼로그 콜백
 */
public interface InterfaceDialogSensorReportCancel {
    /**
     * Receives only "A", "C" or "E", after the dialog is closed.
     */
    void onClickOk(String strStatusType);
}
