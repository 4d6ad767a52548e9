/*
 * Callback contract of three argument-free click handlers for a caller to implement.
 */
package kr.co.telbera.openrider.service.history.interfaces;

public interface InterfaceDialogHistoryMore {

    void onClickOne();

    void onClickTwo();

    void onClickThree();
}
