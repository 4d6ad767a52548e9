/*
 * Callback that receives the chosen result id when a selection finishes.
 */
package kr.co.telbera.openrider.service.my.interfaces;

/**
 * 군단 콜백
 */

public interface InterfaceDialogLegion {
    void onClickFinish(String strLegionResultId);

}
