/*
 * Stores ad-related values (event and banner strings, per-event skip dates and review-skip state)
 * in the private "ads" SharedPreferences file, which is opened lazily on first access. Setters
 * write with apply, while clear wipes the whole file with a blocking commit.
 */
package kr.co.telbera.openrider.common.preference

import android.content.Context
import android.content.SharedPreferences

const val PREF_KEY_IS_SKIP_REVIEW = "IS_SKIP_REVIEW"
const val PREF_KEY_SKIP_DATE_REVIEW = "SKIP_DATE_REVIEW"
const val PREF_KEY_BANNER = "banner"
const val PREF_KEY_SKIP_DATE_EVENT = "skip_date_event"
const val PREF_KEY_EVENT = "event"
private const val FILENAME = "ads"

class PreferenceUtilAds(context: Context) {
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
    }


    var event: String
        get() = prefs.getString(PREF_KEY_EVENT, "")!!
        set(value) {
            prefs.edit().putString(PREF_KEY_EVENT, value).apply()
        }

    var banner: String
        get() = prefs.getString(PREF_KEY_BANNER, "")!!
        set(value) {
            prefs.edit().putString(PREF_KEY_BANNER, value).apply()
        }

    /**
     * The key is "banner" followed by strEventSeq, so seq "12" reads "banner12", and an empty seq
     * reads the same key as the banner property. Returns "" when nothing is stored.
     */
    fun getSkipDateEvent(strEventSeq: String): String {
        return prefs.getString(PREF_KEY_BANNER + strEventSeq, "")!!
    }

    fun setSkipDateEvent(strEventSeq: String, strData: String) {
        prefs.edit().putString(PREF_KEY_BANNER + strEventSeq, strData).apply()
    }


    var isSkipReview: Boolean
        get() = prefs.getBoolean(PREF_KEY_IS_SKIP_REVIEW, false)
        set(value) {
            prefs.edit().putBoolean(PREF_KEY_IS_SKIP_REVIEW, value).apply()
        }

    var skipDateReview: String
        get() = prefs.getString(PREF_KEY_SKIP_DATE_REVIEW, "")!!
        set(value) {
            prefs.edit().putString(PREF_KEY_SKIP_DATE_REVIEW, value).apply()
        }


    /**
     * Removes every key in the "ads" file, including all per-event skip dates, and blocks until
     * the write finishes.
     */
    fun clear() {
        prefs.edit().clear().commit()
    }
}
