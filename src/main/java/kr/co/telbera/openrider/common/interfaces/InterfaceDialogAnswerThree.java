/*
 * Callback with three separate no-argument click handlers, one per choice.
 */
package kr.co.telbera.openrider.common.interfaces;

public interface InterfaceDialogAnswerThree {
    void onClickOne();
    void onClickTwo();
    void onClickThree();
}
