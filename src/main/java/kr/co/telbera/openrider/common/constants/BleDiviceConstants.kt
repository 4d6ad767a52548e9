/*
 * Holds fixed identifiers for Bluetooth LE cycling sensors: advertised device-name strings,
 * preference-style keys and small integer type codes, grouped in the nested BleCsc object.
 */
package kr.co.telbera.openrider.common.constants

/**
 * The private constructor blocks instances, so the values are read as
 * BleDiviceConstants.BleCsc.NAME.
 */
class BleDiviceConstants private constructor() {
    object BleCsc {
        const val OPENRIDER_R1_CADENCE = "OR200"
        const val OPENRIDER_R1_SPEED = "OR100"
        const val OPENRIDER_R1_G_CADENCE = "ORC"
        const val OPENRIDER_R1_G_SPEED = "ORS"
        const val OPENRIDER_R1_G_OR_DFU = "OR-DFU"
        const val OPENRIDER_C1 = "ORC2LE"

        const val CSC = "ble_csc"
        const val SPEED = "ble_speed"
        const val CADENCE = "ble_cadence"
        const val TYPE_CSC = 1
        const val TYPE_SPEED = 2
        const val TYPE_CADENCE = 3
        const val TYPE_R1_DFU = 4
    }

}
