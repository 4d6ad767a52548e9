package kr.co.telbera.openrider.service.profile.interfaces;

/**
 * 생일 입력 페이지 버튼 클릭시 이벤트
 */

public interface InterfaceDialogDateInput {
    public void onClickOne();
    /**
     * Passes the entered birth date as separate year, month and day values.
     */
    public void onClickTwo(int year, int month, int day);

}
