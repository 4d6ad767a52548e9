/*
 * Callbacks for a string message, close, snooze, touch, and clicks carrying a boolean.
 */
package kr.co.telbera.openrider.common.interfaces;

public interface InterfaceDialogEvent {

    void osCallbackHandler(String cm);

    void onClose();

    void onSnooze();

    void onClick(boolean isCheckBox);

    void onTouch();
}
