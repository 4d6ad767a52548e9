/*
 * Single no-argument click callback, the same shape as the one-answer interface.
 */
package kr.co.telbera.openrider.common.interfaces;

public interface InterfaceDialogWebView {
    void onClick();
}
