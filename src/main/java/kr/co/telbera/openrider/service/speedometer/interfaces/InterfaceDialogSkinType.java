/*
 * Callback interface with one onClick method that receives a single string, skinName.
 */
package kr.co.telbera.openrider.service.speedometer.interfaces;

public interface InterfaceDialogSkinType {
    void onClick(String skinName);
}
