package kr.co.telbera.openrider.service.rank.interfaces;

/**
 * Callback for the premium rank dialog; called after the choices are saved and before the dialog
 * closes.
 */
public interface InterfaceDialogRankPremium {
	/**
	 * 확인 버튼 클릭.
	 */
	void onClick();
}
