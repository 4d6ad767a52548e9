/*
 * Two-choice callback whose second handler receives the weight text as a String.
 */
package kr.co.telbera.openrider.common.interfaces;

public interface InterfaceDialogWeightInput {
    void onClickOne();
    void onClickTwo(String weight);
}
