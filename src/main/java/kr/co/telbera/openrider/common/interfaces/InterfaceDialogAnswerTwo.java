/*
 * Callback with two no-argument click handlers, one per choice.
 */
package kr.co.telbera.openrider.common.interfaces;

public interface InterfaceDialogAnswerTwo {
    void onClickOne();
    void onClickTwo();
}
