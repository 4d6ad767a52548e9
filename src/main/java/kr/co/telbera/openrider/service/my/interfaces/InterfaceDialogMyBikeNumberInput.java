/*
 * Callbacks for the number dialog: button one, button two with the text, or help.
 */
package kr.co.telbera.openrider.service.my.interfaces;

public interface InterfaceDialogMyBikeNumberInput {
    void onClickOne();
    void onClickTwo(String strNumber);

    void onClickHelp();
}
