/*
 * Callback interface with a single no-argument onClick method for implementers to handle.
 */
package kr.co.telbera.openrider.service.speedometer.interfaces;

public interface InterfaceSpeedometerSlideButton {
    void onClick();
}
