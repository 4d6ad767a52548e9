package kr.co.telbera.openrider.common.callbacks;

import no.nordicsemi.android.ble.BleManagerCallbacks;

public interface CSCManagerCallbacks extends BleManagerCallbacks {
	/**
	 * Value used when the value of cumulative revolutions or event time is not available
	 */
	int NOT_AVAILABLE = -1;

	/**
	 * Callback when the new data is being sent by the CSC sensor.
	 * @param crankRevolutions the crank revolution cumulative value, or {@link #NOT_AVAILABLE} if crank parameters not available
	 * @param crankTime the last event time, or {@link #NOT_AVAILABLE} if crank parameters not available
	 */
	void onCrankMeasurementReceived(final int crankRevolutions, final int crankTime);

	/**
	 * Callback when the new data is being sent by the CSC sensor.
	 * @param wheelRevolutions the wheel revolution cumulative value, or {@link #NOT_AVAILABLE} if wheel parameters not available
	 * @param wheelTime the last event time, or {@link #NOT_AVAILABLE} if wheel parameters not available
	 */
	void onWheelMeasurementReceived(final int wheelRevolutions, final int wheelTime);
}
