/*
 * Callback with a single no-argument click handler for one answer.
 */
package kr.co.telbera.openrider.common.interfaces;

public interface InterfaceDialogAnswerOne {
    void onClick();
}
