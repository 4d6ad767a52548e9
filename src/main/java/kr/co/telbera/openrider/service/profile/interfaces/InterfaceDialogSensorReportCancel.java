package kr.co.telbera.openrider.service.profile.interfaces;

/**
 * 센서 리포트 취소 확인 버튼 클릭시 이벤트
 */

public interface InterfaceDialogSensorReportCancel {
    /**
     * Called when cancelling the sensor report is confirmed, with the given value.
     */
    public void onClickOk(String value);
}
