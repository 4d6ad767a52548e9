package kr.co.telbera.openrider.service.profile.interfaces;

/**
 * 내 바이크 넘버 도움말 페이지 버튼 클릭시 이벤트
 */

public interface InterfaceDialogMyBikeNumberHelp {
    /**
     * The bike number help page has a single button.
     */
    public void onClick();

}
