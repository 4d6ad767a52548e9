/*
 * Callbacks for the height dialog: button one, or button two with the entered text.
 */
package kr.co.telbera.openrider.service.my.interfaces;

public interface InterfaceDialogHeightInput {
    void onClickOne();
    void onClickTwo(String strHeight);
}
