/*
 * Gathers Bluetooth availability and runtime-permission checks so callers can decide whether BLE
 * exists, is switched on and is permitted before scanning or connecting. The scan and connect
 * checks pass automatically whenever OpenriderUtil.isSorAbove() is false. Location is handled by a
 * separate pair of checks. requestBluetoothEnabled gates on the connect check, then asks the
 * system to turn Bluetooth on through a launcher the caller registered.
 */
package kr.co.telbera.openrider.utils

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import kotlin.jvm.JvmStatic

import kr.co.telbera.openrider.common.utils.OpenriderUtil

object BluetoothStateUtils {
    /**
     * A missing default adapter (null) also yields false, the same as an adapter that is switched
     * off.
     */
    fun isBleEnabled(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

    fun hasSystemBle(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    /**
     * Short-circuits to true when isSorAbove() is false, so BLUETOOTH_SCAN is only actually
     * checked when it returns true.
     */
    fun isBluetoothScanPermissionGranted(context: Context): Boolean =
        !OpenriderUtil.isSorAbove() ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) ==
            PackageManager.PERMISSION_GRANTED

    fun isShouldShowRequestPermissionRationale(activity: ComponentActivity): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            Manifest.permission.BLUETOOTH_SCAN
        )

    @JvmStatic
    fun isBluetoothConnectPermissionGranted(context: Context): Boolean =
        !OpenriderUtil.isSorAbove() ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) ==
            PackageManager.PERMISSION_GRANTED

    // Location permission is only needed for BLE scanning from Marshmallow up to, but not including, S
    fun isLocationPermissionRequired(): Boolean =
        OpenriderUtil.isMarshmallowOrAbove() && !OpenriderUtil.isSorAbove()

    /**
     * Checks ACCESS_FINE_LOCATION on every version; callers should pair it with
     * isLocationPermissionRequired.
     */
    fun isLocationPermissionGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    fun requestBluetoothEnabled(
        context: Context,
        bluetoothEnableLauncher: ActivityResultLauncher<Intent>
    ) {
        // Without the connect permission, nothing is launched and the launcher's result callback
        // never fires.
        if (isBluetoothConnectPermissionGranted(context)) {
            bluetoothEnableLauncher.launch(
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            )
        }
    }
}
