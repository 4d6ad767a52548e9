/*
 * Callback with two no-argument click handlers, one for each choice.
 */
package kr.co.telbera.openrider.common.interfaces;

public interface InterfaceDialogWebviewUpdate {
    void onClickOne();
    void onClickTwo();
}
