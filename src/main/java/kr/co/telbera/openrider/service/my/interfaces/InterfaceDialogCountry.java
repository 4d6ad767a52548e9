package kr.co.telbera.openrider.service.my.interfaces;

/**
 * 나라, 시/도, 구/군 콜백
 */

public interface InterfaceDialogCountry {
    /**
     * Called when a country, province or district is picked.
     */
    void onClickFinish(String strId);
}
