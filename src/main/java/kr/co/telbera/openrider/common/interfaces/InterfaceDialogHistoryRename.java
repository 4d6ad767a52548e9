/*
 * Two-choice callback whose second handler receives the rename text as a String.
 */
package kr.co.telbera.openrider.common.interfaces;

public interface InterfaceDialogHistoryRename {
    void onClickOne();
    void onClickTwo(String rename);
}
