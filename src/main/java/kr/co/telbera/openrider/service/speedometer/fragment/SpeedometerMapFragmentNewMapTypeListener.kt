/*
 * Reacts to a map type chosen in the map-type dialog. Offline types "O_C" and "O_G" open the
 * offline map list when the profile's mania value is "Y", and otherwise show the mania dialog,
 * whose listener gets this object so it can reach the fragment. Any other type is compared with
 * the stored map type: the same type with a new tile type only swaps tiles, while a different type
 * switches the map.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.content.Intent
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.preference.PreferenceUtilMap
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.mania.dialog.DialogMania
import kr.co.telbera.openrider.service.speedometer.activity.SpeedometerOfflineMapListActivity
import kr.co.telbera.openrider.service.speedometer.interfaces.InterfaceDialogMapType

/**
 * 다이얼로그 mapType 인터페이스
 */
class SpeedometerMapFragmentNewMapTypeListener(val context: SpeedometerMapFragmentNew) :
    InterfaceDialogMapType {
    override fun onClick(mapType: String, mapTileType: String) {


        if (mapType == "O_C" || mapType == "O_G") {


            val hasUse = PreferenceUtilProfile(context.requireContext()).mania

            if ("Y" == hasUse) {

                val intent: Intent =
                    Intent(context.requireContext(), SpeedometerOfflineMapListActivity::class.java)
                // The result returns to the fragment under the offline map list request code.
                context.startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.SPEEDOMETER_OFFLINE_MAP_LIST)
            } else {
                val obj = SpeedometerMapFragmentNewDialogManiaListener(this)
                DialogMania(context.requireContext(),obj).show()
            }

        }else{

            val userPrefernceMapType = PreferenceUtilMap(context.requireContext()).mapType
            // An empty stored type counts as "G", so picking "G" with nothing saved goes to the
            // tile-only branch.
            val mapType_ = userPrefernceMapType.ifEmpty { "G" }

            val userPrefernceTileType = PreferenceUtilMap(context.requireContext()).mapTileType
            // If both the type and the tile type match the stored values, nothing changes.
            if (mapType == mapType_) {
                if (mapTileType != userPrefernceTileType) {
                    context.orMapView?.changeTileType(mapTileType)

                }
            }else run {
                context.orMapView?.setMapType(mapType, mapType_, mapTileType)
            }

        }
    }
}
