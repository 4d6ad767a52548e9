/*
 * Two-choice callback whose second handler also receives a checkbox boolean.
 */
package kr.co.telbera.openrider.common.interfaces;

public interface InterfaceDialogAnswerTwoCheckbox {
    void onClickOne();
    void onClickTwo(boolean isCheckBox);
}
