/*
 * Caches weather and wind lookups as strings in a private SharedPreferences file named weather,
 * keyed by the top-level constants. For each of the two lookups it keeps a latitude, a longitude,
 * a time and a data string under separate keys, plus the last temperature and wind values. Every
 * getter returns an empty string for a key that was never written. Every setter uses apply(), so
 * the next read sees the new value at once while the disk write happens later.
 */
package kr.co.telbera.openrider.common.preference

import android.content.Context
import android.content.SharedPreferences

/**
 * File-private, so it does not clash with the speedometer file's own FILENAME in the same package.
 */
private const val FILENAME = "weather"

const val PREF_KEY_WEATHER_LOCATION_LAT = "weatherLocationLat"
const val PREF_KEY_WEATHER_LOCATION_LON = "weatherLocationLon"

const val PREF_KEY_WEATHER_TIME = "weatherTime"
const val PREF_KEY_WEATHER_DATA = "weatherData"

const val PREF_KEY_WEATHER_WIND_LOCATION_LAT = "weatherWindLocationLat"
const val PREF_KEY_WEATHER_WIND_LOCATION_LON = "weatherWindLocationLon"

const val PREF_KEY_WEATHER_WIND_TIME = "weatherWindTime"
const val PREF_KEY_WEATHER_WIND_DATA = "weatherWindData"

const val PREF_KEY_LAST_TEMPERATURE = "lastTemperature"
const val PREF_KEY_LAST_WIND_DATA = "lastWindData"

class PreferenceUtilWeather(context: Context) {

    /**
     * The file is opened on first property access. Any code using the same file name and constants
     * reaches the same entries.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
    }

    /**
     * Coordinates are stored as strings with no numeric check, and an empty result means the key
     * is absent or was stored empty.
     */
    var weatherLocationLat: String
        get() = prefs.getString(PREF_KEY_WEATHER_LOCATION_LAT, "")!!
        set(value) {
            prefs.edit().putString(PREF_KEY_WEATHER_LOCATION_LAT, value).apply()
        }

    var weatherLocationLon: String
        get() = prefs.getString(PREF_KEY_WEATHER_LOCATION_LON, "")!!
        set(value) {
            prefs.edit().putString(PREF_KEY_WEATHER_LOCATION_LON, value).apply()
        }
    /**
     * Stored separately from weatherData. Nothing in this class compares it with the current time,
     * so cached data never expires here.
     */
    var weatherTime: String
        get() = prefs.getString(PREF_KEY_WEATHER_TIME, "")!!
        set(value) {
            prefs.edit().putString(PREF_KEY_WEATHER_TIME, value).apply()
        }


    var weatherData: String
        get() = prefs.getString(PREF_KEY_WEATHER_DATA, "")!!
        set(value) {
            prefs.edit().putString(PREF_KEY_WEATHER_DATA, value).apply()
        }

    /**
     * The wind lookup has its own location, time and data keys, so updating the weather entries
     * leaves these unchanged.
     */
    var weatherWindLocationLat: String
        get() = prefs.getString(PREF_KEY_WEATHER_WIND_LOCATION_LAT, "")!!
        set(value) {
            prefs.edit().putString(PREF_KEY_WEATHER_WIND_LOCATION_LAT, value).apply()
        }

    var weatherWindLocationLon: String
        get() = prefs.getString(PREF_KEY_WEATHER_WIND_LOCATION_LON, "")!!
        set(value) {
            prefs.edit().putString(PREF_KEY_WEATHER_WIND_LOCATION_LON, value).apply()
        }

    var weatherWindData: String
        get() = prefs.getString(PREF_KEY_WEATHER_WIND_DATA, "")!!
        set(value) {
            prefs.edit().putString(PREF_KEY_WEATHER_WIND_DATA, value).apply()
        }

    var weatherWindTime: String
        get() = prefs.getString(PREF_KEY_WEATHER_WIND_TIME, "")!!
        set(value) {
            prefs.edit().putString(PREF_KEY_WEATHER_WIND_TIME, value).apply()
        }

    /**
     * lastTemperature and lastWindData are independent keys, and no setter in this class writes
     * them as a side effect of the cached lookups.
     */
    var lastTemperature: String
        get() = prefs.getString(PREF_KEY_LAST_TEMPERATURE, "")!!
        set(value) {
            prefs.edit().putString(PREF_KEY_LAST_TEMPERATURE, value).apply()
        }

    var lastWindData: String
        get() = prefs.getString(PREF_KEY_LAST_WIND_DATA, "")!!
        set(value) {
            prefs.edit().putString(PREF_KEY_LAST_WIND_DATA, value).apply()
        }

}
