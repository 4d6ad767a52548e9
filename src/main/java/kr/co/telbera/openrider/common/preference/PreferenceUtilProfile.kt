/*
 * Keeps a user's profile values in one private SharedPreferences file and exposes each value as a
 * read/write property. Every getter reads its key and falls back to a fixed default when the key
 * is absent. Every setter writes a single key through its own editor with apply(), so later reads
 * in the process see the new value at once while the disk write finishes in the background. The
 * key strings are public top-level constants at the bottom of the file, and clear() wipes every
 * key at once.
 */
package kr.co.telbera.openrider.common.preference

import android.content.Context
import android.content.SharedPreferences

/**
 * Instances are cheap to create. Android hands back the same SharedPreferences object for the same
 * file name within a process, so two instances built from any Context see each other's writes.
 */
class PreferenceUtilProfile (context: Context) {

    /**
     * The lazy delegate defers opening the file until the first property access. The Context
     * passed to the constructor is held by this lambda until then.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
    }

    /**
     * Each string getter passes a non-null default, so getString returns that default when the key
     * is missing and the `!!` holds; a key stored under another type makes getString throw
     * instead.
     */
    var profileImgSns: String
        get() = prefs.getString(PREF_KEY_PROFILE_IMG_SNS, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_PROFILE_IMG_SNS, value).apply()

    var profileImg: String
        get() = prefs.getString(PREF_KEY_PROFILE_IMG, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_PROFILE_IMG, value).apply()

    var seq: String
        get() = prefs.getString(PREF_KEY_SEQ, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_SEQ, value).apply()

    var name: String
        get() = prefs.getString(PREF_KEY_NAME, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_NAME, value).apply()

    var uuid: String
        get() = prefs.getString(PREF_KEY_UUID, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_UUID, value).apply()

    var shopToken : String
        get() = prefs.getString(PREF_KEY_SHOP_TOKEN, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_SHOP_TOKEN, value).apply()

    var mate: String
        get() = prefs.getString(PREF_KEY_MATE, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_MATE, value).apply()

    var loginToken: String
        get() = prefs.getString(PREF_KEY_LOGIN_TOKEN, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_LOGIN_TOKEN, value).apply()

    var loginChannel: String
        get() = prefs.getString(PREF_KEY_LOGIN_CHANNEL, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_LOGIN_CHANNEL, value).apply()

    var fcmToken: String
        get() = prefs.getString(PREF_KEY_FCM_TOKEN, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_FCM_TOKEN, value).apply()

    /**
     * Stored under the home address key despite the property name; companyName below does the same
     * with the company address key.
     */
    var homeName: String
        get() = prefs.getString(PREF_KEY_HOME_ADDRESS, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_HOME_ADDRESS, value).apply()

    /**
     * The coordinates are kept as strings, and the fallback is a fixed literal pair. Home and
     * company share that pair, so before anything is saved both locations read as the same point.
     */
    var homeLat: String
        get() = prefs.getString(PREF_KEY_HOME_LAT, "37.5108951")!!
        set(value) = prefs.edit().putString(PREF_KEY_HOME_LAT, value).apply()

    var homeLon: String
        get() = prefs.getString(PREF_KEY_HOME_LON, "127.0647801")!!
        set(value) = prefs.edit().putString(PREF_KEY_HOME_LON, value).apply()

    var companyName: String
        get() = prefs.getString(PREF_KEY_COMPANY_ADDRESS, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_COMPANY_ADDRESS, value).apply()

    var companyLat: String
        get() = prefs.getString(PREF_KEY_COMPANY_LAT, "37.5108951")!!
        set(value) = prefs.edit().putString(PREF_KEY_COMPANY_LAT, value).apply()

    var companyLon: String
        get() = prefs.getString(PREF_KEY_COMPANY_LON, "127.0647801")!!
        set(value) = prefs.edit().putString(PREF_KEY_COMPANY_LON, value).apply()

    var phoneNumber: String
        get() = prefs.getString(PREF_KEY_PHONE_NUMBER, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_PHONE_NUMBER, value).apply()

    var region: String
        get() = prefs.getString(PREF_KEY_REGION, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_REGION, value).apply()

    var country: String
        get() = prefs.getString(PREF_KEY_COUNTRY, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_COUNTRY, value).apply()

    var bike: String
        get() = prefs.getString(PREF_KEY_BIKE, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_BIKE, value).apply()

    var level: String
        get() = prefs.getString(PREF_KEY_LEVEL, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_LEVEL, value).apply()

    var tier: String
        get() = prefs.getString(PREF_KEY_TIER, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_TIER, value).apply()

    var tierTime: String
        get() = prefs.getString(PREF_KEY_TIER_TIME, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_TIER_TIME, value).apply()

    var dayOfBirth: String
        get() = prefs.getString(PREF_KEY_DAY_OF_BIRTH, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_DAY_OF_BIRTH, value).apply()

    /**
     * Unlike height and the other measurements, weight has a non-empty fallback, so a fresh or
     * cleared profile reads "70" rather than "".
     */
    var weight: String
        get() = prefs.getString(PREF_KEY_WEIGHT, "70")!!
        set(value) = prefs.edit().putString(PREF_KEY_WEIGHT, value).apply()

    var height: String
        get() = prefs.getString(PREF_KEY_HEIGHT, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_HEIGHT, value).apply()

    var gender: String
        get() = prefs.getString(PREF_KEY_GENDER, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_GENDER, value).apply()

    /**
     * Yes/no settings here are strings compared by callers, not Booleans. profilePublic and
     * rankPublic default to "Y", while the group riding, sensor helper, mania and sponsor flags
     * default to "N".
     */
    var profilePublic: String
        get() = prefs.getString(PREF_KEY_PROFILE_PUBLIC, "Y")!!
        set(value) = prefs.edit().putString(PREF_KEY_PROFILE_PUBLIC, value).apply()

    var rankPublic: String
        get() = prefs.getString(PREF_KEY_RANK_PUBLIC, "Y")!!
        set(value) = prefs.edit().putString(PREF_KEY_RANK_PUBLIC, value).apply()

    var groupRidingEnableYn: String
        get() = prefs.getString(PREF_KEY_GROUP_RIDING_ENABLE, "N")!!
        set(value) = prefs.edit().putString(PREF_KEY_GROUP_RIDING_ENABLE, value).apply()

    var bikeSensorHelper: String
        get() = prefs.getString(PREF_KEY_BIKE_SENSOR_HELPER, "N")!!
        set(value) = prefs.edit().putString(PREF_KEY_BIKE_SENSOR_HELPER, value).apply()

    var mania: String
        get() = prefs.getString(PREF_KEY_MANIA, "N")!!
        set(value) = prefs.edit().putString(PREF_KEY_MANIA, value).apply()

    /**
     * Kept as an opaque string with no format check; an unset value reads as "".
     */
    var maniaEndDt: String
        get() = prefs.getString(PREF_KEY_MANIA_END_DT, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_MANIA_END_DT, value).apply()

    var maniaPurchase: String
        get() = prefs.getString(PREF_KEY_MANIA_PURCHASE, "")!!
        set(value) = prefs.edit().putString(PREF_KEY_MANIA_PURCHASE, value).apply()

    var sponsor: String
        get() = prefs.getString(PREF_KEY_SPONSOR, "N")!!
        set(value) = prefs.edit().putString(PREF_KEY_SPONSOR, value).apply()

    // 프리미엄 나이 랭킹 오픈
    var isPremiumRankAge: Boolean
        get() = prefs.getBoolean(PREF_KEY_IS_PREMIUM_RANK_AGE, false)
        set(value) = prefs.edit().putBoolean(PREF_KEY_IS_PREMIUM_RANK_AGE, value).apply()

    // 프리미엄 성별 랭킹 오픈
    var isPremiumRankGender: Boolean
        get() = prefs.getBoolean(PREF_KEY_IS_PREMIUM_RANK_GENDER, false)
        set(value) = prefs.edit().putBoolean(PREF_KEY_IS_PREMIUM_RANK_GENDER, value).apply()

    // 프리미엄 바이크 랭킹 오픈
    var isPremiumRankBike: Boolean
        get() = prefs.getBoolean(PREF_KEY_IS_PREMIUM_RANK_BIKE, false)
        set(value) = prefs.edit().putBoolean(PREF_KEY_IS_PREMIUM_RANK_BIKE, value).apply()

    // 프리미엄 지역 랭킹 오픈
    var isPremiumRankRegion: Boolean
        get() = prefs.getBoolean(PREF_KEY_IS_PREMIUM_RANK_REGION, false)
        set(value) = prefs.edit().putBoolean(PREF_KEY_IS_PREMIUM_RANK_REGION, value).apply()

    // 프리미엄 국가 랭킹 오픈
    var isPremiumRankCountry: Boolean
        get() = prefs.getBoolean(PREF_KEY_IS_PREMIUM_RANK_COUNTRY, false)
        set(value) = prefs.edit().putBoolean(PREF_KEY_IS_PREMIUM_RANK_COUNTRY, value).apply()


    /**
     * Uses commit() rather than apply(), so the removal is written synchronously on the calling
     * thread before returning. Afterwards every getter returns its default again: for example,
     * homeLat gives the literal fallback, weight gives "70" and isPremiumRankAge gives false.
     */
    fun clear(){
        prefs.edit().clear().commit()
    }

    // Does nothing.
    fun maniaReset(context: Context){
    }
}

/**
 * Private to this file, and it names the file on disk; changing it leaves earlier saved values in
 * the old file, unreachable by this class.
 */
private const val FILENAME = "profile"

/**
 * These strings are the keys actually written to disk. Renaming a constant is harmless, but
 * changing its value makes previously saved data read back as the default.
 */
const val PREF_KEY_SEQ = "seq"
const val PREF_KEY_NAME = "name"
const val PREF_KEY_FCM_TOKEN = "fcmToken"
const val PREF_KEY_PROFILE_IMG_SNS = "profileImgSns"
const val PREF_KEY_PROFILE_IMG = "profileImg"
const val PREF_KEY_SHOP_TOKEN = "shopToken"
const val PREF_KEY_UUID = "uuid"
const val PREF_KEY_MATE = "mate"
const val PREF_KEY_LOGIN_TOKEN = "loginToken"
const val PREF_KEY_LOGIN_CHANNEL = "loginChannel"
const val PREF_KEY_HOME_ADDRESS = "homeAddress"
const val PREF_KEY_HOME_LAT = "homeLat"
const val PREF_KEY_HOME_LON = "homeLon"
const val PREF_KEY_COMPANY_ADDRESS = "companyAddress"
const val PREF_KEY_COMPANY_LAT = "companyLat"
const val PREF_KEY_COMPANY_LON = "companyLon"
const val PREF_KEY_PHONE_NUMBER = "phoneNumber"
const val PREF_KEY_REGION = "region"
const val PREF_KEY_COUNTRY = "country"
const val PREF_KEY_BIKE = "bike"
const val PREF_KEY_LEVEL = "level"
const val PREF_KEY_DAY_OF_BIRTH = "dayOfBirth"
const val PREF_KEY_WEIGHT = "weight"
const val PREF_KEY_HEIGHT = "height"
const val PREF_KEY_TIER = "tier"
const val PREF_KEY_TIER_TIME = "tierTime"
const val PREF_KEY_GENDER = "gender"
const val PREF_KEY_PROFILE_PUBLIC = "profilePublic"
const val PREF_KEY_RANK_PUBLIC = "rankPublic"
const val PREF_KEY_GROUP_RIDING_ENABLE = "groupRidingEnableYn"
const val PREF_KEY_BIKE_SENSOR_HELPER = "bikeSensorHelper"
const val PREF_KEY_MANIA = "mania"
const val PREF_KEY_MANIA_END_DT = "maniaEndDt"
const val PREF_KEY_SPONSOR = "sponsor"
/**
 * This key and the premium rank keys below use underscores while the others are camelCase; the
 * stored spelling must stay exactly as written to keep existing data readable.
 */
const val PREF_KEY_MANIA_PURCHASE = "mania_purchase"
const val PREF_KEY_IS_PREMIUM_RANK_AGE = "premium_rank_age"
const val PREF_KEY_IS_PREMIUM_RANK_GENDER = "premium_rank_gender"
const val PREF_KEY_IS_PREMIUM_RANK_BIKE = "premium_rank_bike"
const val PREF_KEY_IS_PREMIUM_RANK_REGION = "premium_rank_region"
const val PREF_KEY_IS_PREMIUM_RANK_COUNTRY = "premium_rank_country"
