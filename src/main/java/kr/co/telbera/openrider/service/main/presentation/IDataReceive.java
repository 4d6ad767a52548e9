/*
 * Callback through which RAPADevice hands each decoded frame's bytes to a listener.
 */
package kr.co.telbera.openrider.service.main.presentation;

public interface IDataReceive {
    void OnReceive(byte[] recevieData);
}
