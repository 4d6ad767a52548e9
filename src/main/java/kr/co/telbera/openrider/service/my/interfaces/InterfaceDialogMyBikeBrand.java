/*
 * Callback that receives the selected brand id and model id together.
 */
package kr.co.telbera.openrider.service.my.interfaces;

public interface InterfaceDialogMyBikeBrand {
    void onClickFinish(String strBrandId, String strModelId);
}
