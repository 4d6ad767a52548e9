/*
 * Declares a single method that exposes an object's contents as a byte array.
 */
package kr.co.telbera.openrider.common.mqtt;

public interface Payload {
    byte[] getBytes();
}
