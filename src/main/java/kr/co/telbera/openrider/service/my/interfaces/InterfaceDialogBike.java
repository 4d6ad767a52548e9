package kr.co.telbera.openrider.service.my.interfaces;

/**
 * 바이크 종류, 모델 콜백
 */
public interface InterfaceDialogBike {

    /**
     * Called once the bike type and model selection finishes.
     */
    void onClickFinish(String strMotrcykTyId);
}
