/*
 * Callbacks for the nickname dialog: button one, or button two with the entered text.
 */
package kr.co.telbera.openrider.service.my.interfaces;

public interface InterfaceDialogNickNameInput {
    void onClickOne();
    void onClickTwo(String strNickName);
}
