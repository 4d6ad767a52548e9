/*
 * Callbacks for DialogWeightInput: onClickOne, or onClickTwo with the validated trimmed text.
 */
package kr.co.telbera.openrider.service.my.interfaces;

public interface InterfaceDialogWeightInput {
    void onClickOne();
    void onClickTwo(String strWeight);
}
