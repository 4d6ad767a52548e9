/*
 * Callback interface whose one onClick method receives two strings, mapTypeStr and mapTypeEnumStr.
 */
package kr.co.telbera.openrider.service.speedometer.interfaces;

public interface InterfaceDialogMapType {
    void onClick(String mapTypeStr, String mapTypeEnumStr);
}
