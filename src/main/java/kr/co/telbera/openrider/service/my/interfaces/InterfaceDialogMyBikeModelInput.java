/*
 * Callbacks for the model dialog: button one, or button two with the entered text.
 */
package kr.co.telbera.openrider.service.my.interfaces;

public interface InterfaceDialogMyBikeModelInput {
    void onClickOne();
    void onClickTwo(String strModel);
}
