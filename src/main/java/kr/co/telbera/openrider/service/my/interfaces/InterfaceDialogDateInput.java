/*
 * Callbacks for the date dialog: button one, or button two with year, month and day.
 */
package kr.co.telbera.openrider.service.my.interfaces;

public interface InterfaceDialogDateInput {
    void onClickOne();
    void onClickTwo(int nYear, int nMonth, int nDay);
}
