package kr.co.telbera.openrider.service.profile.interfaces;

/**
 * 내 바이크 브랜드 선택 페이지 버튼 클릭시 이벤트
 */

public interface InterfaceDialogMyBikeBrand {
    /**
     * Reports the chosen brand together with its model.
     */
    public void onClickFinish(String brand, String model);
}
