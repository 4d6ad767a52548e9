package kr.co.telbera.openrider.common.callbacks;

import no.nordicsemi.android.ble.BleManagerCallbacks;

public interface HRSManagerCallbacks extends BleManagerCallbacks {
	/**
	 * Called when a heart rate value has been received.
	 *
	 * @param value the actual heart rate value
	 */
	void onHRValueReceived(int value);

	/**
	 * Reports where the heart rate sensor is worn, given as a readable name.
	 */
	void onHRSensorPositionFound(String positionName);
}
