package kr.co.telbera.openrider.service.mania.interfaces;

/**
 *
 * Description : 마니아 관련 버튼 클릭 이벤트
 * 
 */
public interface InterfaceDialogMania {

    /**
     * Called when the confirm button is pressed, just before the dialog closes.
     */
    void onClickOne();

    /**
     * Called when the detail link is tapped, just before the dialog closes.
     */
    void onClickMoveMania();
}
