/*
 * Persists map display choices and the offline map selection in the private "map"
 * SharedPreferences file, which is opened lazily on first property access. Setters write with
 * apply, and clear empties the file with a blocking commit.
 */
package kr.co.telbera.openrider.common.preference

import android.content.Context
import android.content.SharedPreferences

const val PREF_KEY_MAP_TYPE = "mapType"
const val PREF_KEY_MAP_TYLE_TYPE = "mapTileType"
const val PREF_KEY_OFFLINE_MAP_SEQ = "offlineMapSeq"
const val PREF_KEY_OFFLINE_MAP_LEVEL_MIN = "offlineMapLevelMin"


private const val FILENAME = "map"

class PreferenceUtilMap(context: Context) {
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
    }

    /**
     * Both the map type and the tile type read "G" when never set or after clear.
     */
    var mapType: String
        get() = prefs.getString(PREF_KEY_MAP_TYPE, "G")!!
        set(value) {
            prefs.edit().putString(PREF_KEY_MAP_TYPE, value).apply()
        }

    var mapTileType: String
        get() = prefs.getString(PREF_KEY_MAP_TYLE_TYPE, "G")!!
        set(value) {
            prefs.edit().putString(PREF_KEY_MAP_TYLE_TYPE, value).apply()
        }

    /**
     * Reads -1 when no offline map sequence or minimum level has been stored, including right
     * after clear.
     */
    var offlineMapSeq: Int
        get() = prefs.getInt(PREF_KEY_OFFLINE_MAP_SEQ, -1)
        set(value) {
            prefs.edit().putInt(PREF_KEY_OFFLINE_MAP_SEQ, value).apply()
        }

    var offlineMapLevelMin: Int
        get() = prefs.getInt(PREF_KEY_OFFLINE_MAP_LEVEL_MIN, -1)
        set(value) {
            prefs.edit().putInt(PREF_KEY_OFFLINE_MAP_LEVEL_MIN, value).apply()
        }


    fun clear() {
        prefs.edit().clear().commit()
    }
}
