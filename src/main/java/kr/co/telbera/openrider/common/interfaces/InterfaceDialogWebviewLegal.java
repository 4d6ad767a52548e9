/*
 * Single no-argument click callback, the same shape as the WebView interface.
 */
package kr.co.telbera.openrider.common.interfaces;

public interface InterfaceDialogWebviewLegal {
    void onClick();
}
