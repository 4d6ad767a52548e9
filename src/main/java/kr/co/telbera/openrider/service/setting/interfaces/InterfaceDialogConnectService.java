package kr.co.telbera.openrider.service.setting.interfaces;

/**
 * 연동 서비스 안내 다이얼로그 콜백 (Google Fit, S Health, Strava)
 */
public interface InterfaceDialogConnectService {
    /**
     * Neither callback carries data; only which button was pressed.
     */
    void onClickConnect();
    void onClickSkip();
}
