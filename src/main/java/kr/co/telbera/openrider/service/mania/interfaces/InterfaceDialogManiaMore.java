package kr.co.telbera.openrider.service.mania.interfaces;

/**
 *
 * Description : 추가팝업 버튼 클릭 이벤트
 * 
 */
public interface InterfaceDialogManiaMore {

    /**
     * Called when the redeem-code row is tapped, before the popup closes.
     */
    void onClickOne();
}
