/*
 * Callback contract: one argument-free click handler and one that receives a title string.
 */
package kr.co.telbera.openrider.service.history.interfaces;

public interface InterfaceDialogHistoryRename {

    void onClickOne();

    void onClickTwo(String title);
}
