/*
 * Callback contract of one argument-free click handler and one taking a title string.
 */
package kr.co.telbera.openrider.service.history.interfaces;

public interface InterfaceDialogHistorySave {

    void onClickOne();

    void onClickTwo(String title);
}
