/*
 * Keeps group ride state (info and participant strings plus a started flag) in the private "group"
 * SharedPreferences file, which is opened lazily on first use. Getters fall back to "" or false
 * when a key is absent. Setters write with apply, so the disk write finishes after the call
 * returns.
 */
package kr.co.telbera.openrider.common.preference

import android.content.Context
import android.content.SharedPreferences

private const val FILENAME = "group"
const val PREF_KEY_GROUP_RIDE_INFO = "groupRideInfo"
const val PREF_KEY_GROUP_RIDE_PARTICIPANT = "groupRideParticipant"
const val PREF_KEY_IS_GROUP_RIDE_START = "isGroupRideStart"

class PreferenceUtilGroup(context: Context) {
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
    }

    var groupRideInfo: String
        get() = prefs.getString(PREF_KEY_GROUP_RIDE_INFO, "")!!
        set(value) {
            prefs.edit().putString(PREF_KEY_GROUP_RIDE_INFO, value).apply()
        }

    var groupRideParticipant: String
        get() = prefs.getString(PREF_KEY_GROUP_RIDE_PARTICIPANT, "")!!
        set(value) {
            prefs.edit().putString(PREF_KEY_GROUP_RIDE_PARTICIPANT, value).apply()
        }

    var isGroupRideStart: Boolean
        get() = prefs.getBoolean(PREF_KEY_IS_GROUP_RIDE_START, false)
        set(value) {
            prefs.edit().putBoolean(PREF_KEY_IS_GROUP_RIDE_START, value).apply()
        }

    /**
     * Unlike the setters, commit waits for the disk write and returns its success, which this
     * method discards.
     */
    fun clear() {
        prefs.edit().clear().commit()
    }
}
