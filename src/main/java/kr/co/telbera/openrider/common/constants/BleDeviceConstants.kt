/*
 * Names the BLE sensor kinds, their integer type codes, the name strings of particular sensors,
 * and a firmware version paired with its zip file name.
 */
package kr.co.telbera.openrider.common.constants

class BleDeviceConstants private constructor() {

    object BleCsc {
        const val CSC = "ble_csc"
        const val CADENCE = "ble_cadence"
        const val SPEED = "ble_speed"

        /**
         * These codes differ from AntPlusDiviceConstants.AntCsc, where speed is 0x03 and cadence
         * is 0x04, so a type number only has meaning alongside its source.
         */
        const val TYPE_CSC = 1
        const val TYPE_SPEED = 2
        const val TYPE_CADENCE = 3
        const val TYPE_R1_DFU = 4

        const val OPENRIDER_R1_CADENCE = "OR200"
        const val OPENRIDER_R1_SPEED = "OR100"

        const val OPENRIDER_R1_G_CADENCE = "ORC"
        const val OPENRIDER_R1_G_SPEED = "ORS"

        const val OPENRIDER_R1_G_OR_DFU = "OR-DFU"


        const val OPENRIDER_C1 = "ORC2LE"

        const val YAFIT_SPEED = "YAFIT S"
        const val YAFIT_CADENCE = "YAFIT C"
        const val YAFIT_DFU = "BK463U"

        const val FIRMWARE_VERSION = "3.13.14"
        const val FIRMWARE_FILE_NAME = "firmware_3_13_14.zip"

    }
}
