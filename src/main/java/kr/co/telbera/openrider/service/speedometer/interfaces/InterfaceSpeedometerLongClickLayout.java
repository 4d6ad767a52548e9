/*
 * Callback interface with seven no-argument methods: one onClick, four corner long-click handlers
 * (top-left, top-right, bottom-left, bottom-right) and two divide long-click handlers (top and
 * bottom).
 */
package kr.co.telbera.openrider.service.speedometer.interfaces;

public interface InterfaceSpeedometerLongClickLayout {
    void onClick();

    void onLongClickExtensionTopLeft();

    void onLongClickExtensionTopRight();

    void onLongClickExtensionBottomLeft();

    void onLongClickExtensionBottomRight();

    void onLongClickDivideTop();

    void onLongClickDivideBottom();
}
