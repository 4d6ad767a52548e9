/*
 * Applies a map type picked from a dialog to a SpeedometerMapFragment. Types "O_C" and "O_G" open
 * the offline map list for a result when the profile's mania flag is "Y", and otherwise show a
 * DialogMania. Other types are checked against the stored type and tile and sent to the fragment's
 * map view.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.content.Intent

import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.preference.PreferenceUtilMap
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.mania.dialog.DialogMania
import kr.co.telbera.openrider.service.speedometer.activity.SpeedometerOfflineMapListActivity
import kr.co.telbera.openrider.service.speedometer.interfaces.InterfaceDialogMapType

class EventMapTypeListener(val fragment: SpeedometerMapFragment) : InterfaceDialogMapType {
    override fun onClick(strMapType: String, strMapTileType: String) {
        if (strMapType == "O_C" || strMapType == "O_G") {
            if ("Y" == PreferenceUtilProfile(fragment.requireContext()).mania) {
                val intent = Intent(fragment.requireContext(), SpeedometerOfflineMapListActivity::class.java)
                fragment.startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.SPEEDOMETER_OFFLINE_MAP_LIST)
            } else {
                val dialog = DialogMania(fragment.requireContext(), ManiaDialogListener(this))
                dialog.show()
            }
        } else {
            var currentType = PreferenceUtilMap(fragment.requireContext()).mapType
            // An empty stored type counts as "G", so choosing "G" with nothing saved only touches
            // the tile.
            if (currentType.isEmpty()) {
                currentType = "G"
            }
            val currentTileType = PreferenceUtilMap(fragment.requireContext()).mapTileType
            // Nothing is called when both type and tile already match, and both calls are skipped
            // if the map view is null.
            if (strMapType == currentType) {
                if (strMapTileType != currentTileType) {
                    fragment.orMapView?.changeTileType(strMapTileType)
                }
            } else {
                fragment.orMapView?.setMapType(strMapType, currentType, strMapTileType)
            }
        }
    }
}
