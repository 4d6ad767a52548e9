/*
 * Callback interface with one onClick method that receives a single string, mapAssetName.
 */
package kr.co.telbera.openrider.service.speedometer.interfaces;

public interface InterfaceDialogOfflineMapType {
    void onClick(String mapAssetName);
}
