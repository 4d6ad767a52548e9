/*
 * Callback interface with one no-argument method, onClickFinish, for implementers to handle.
 */
package kr.co.telbera.openrider.service.speedometer.interfaces;

public interface InterfaceDialogDataType {
    void onClickFinish();
}
