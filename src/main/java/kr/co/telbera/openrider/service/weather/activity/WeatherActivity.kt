/*
 * Shows a weather screen for the last location stored in the speedometer preferences: current
 * conditions, a UV grade bar, an air-quality grade bar and an hourly forecast strip. onCreate
 * binds the toolbar and the five-slot grade views, then starts jobSelectWeather. That coroutine
 * shows a progress dialog and sends the stored uuid, login token and last latitude/longitude to
 * WeatherService on a background dispatcher. It then resumes on the main thread with the reply. A
 * successful reply is drawn by setWeatherData, which hands the UV, air and hourly parts to
 * setGraphUv, setGraphAir and setWeatherWeek. The reply is then cached in PreferenceUtilWeather
 * with the location and time it was fetched for. The grade methods dereference the view arrays
 * with !!, so setLayoutActivity must have filled them before any reply is drawn.
 */
package kr.co.telbera.openrider.service.weather.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.preference.PreferenceUtilWeather
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.weather.service.WeatherService

import org.json.JSONArray
import org.json.JSONObject

class WeatherActivity : BaseAppCompatActivity() {

    /**
     * Progress dialog created and shown when the request coroutine starts. Whichever runs first,
     * the coroutine after the request returns or onDestroy, dismisses it and resets it to null;
     * the null check in both places keeps the second one from dismissing it again.
     */
    private var dialogProgress: DialogProgress? = null


    /**
     * Receives the cached reply, its location and its fetch time after a successful request; it is
     * created in onCreate and dereferenced with !! in the coroutine.
     */
    private var preferenceUtilWeather: PreferenceUtilWeather? = null
    private var preferenceUtilSetting: PreferenceUtilSetting? = null


    /**
     * Each graph has five slots, index 0 for the lowest grade band up to index 4 for the highest,
     * and each slot has a value text, a marker image and a grade label. setLayoutActivity fills
     * every slot, and setGraphUv and setGraphAir show only the slot matching the current value.
     */
    private val tvArrUvLevel = arrayOfNulls<TextView>(5)
    private val ivArrUvLevel = arrayOfNulls<ImageView>(5)
    private val tvArrUvLevelGrade = arrayOfNulls<TextView>(5)
    private val tvArrAirLevel = arrayOfNulls<TextView>(5)
    private val ivArrAirLevel = arrayOfNulls<ImageView>(5)
    private val tvArrAirLevelGrade = arrayOfNulls<TextView>(5)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weather)

        preferenceUtilWeather = PreferenceUtilWeather(this)
        preferenceUtilSetting = PreferenceUtilSetting(this)

        setLayoutActionbar()

        setLayoutActivity()

        // The launch below uses the default start mode, so the job is already scheduled once the
        // property is initialized, and start() on an already started job has no further effect.
        // Its body is posted to the main thread's queue, so it runs after the current launch work
        // on that thread, onCreate included, and can use the views and preference helpers set up
        // here.
        jobSelectWeather.start()
    }

    /**
     * The home item finishes the screen just like the toolbar's own back button; any other item
     * goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Dismisses a progress dialog still showing when the screen is destroyed mid-request and
     * clears the field, so the coroutine's later check sees null and skips its own dismiss.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (dialogProgress != null && dialogProgress!!.isShowing) {
            dialogProgress!!.dismiss()
            dialogProgress = null
        }

    }

    /**
     * Loads and renders the weather once per screen. The Default-dispatcher async block makes the
     * service call off the main thread, and await suspends this main-thread coroutine without
     * blocking the thread. After that the dialog is closed, the reply is drawn and, on success,
     * cached.
     */
    val jobSelectWeather = CoroutineScope(Dispatchers.Main).launch {
        if (dialogProgress == null) {
            dialogProgress = DialogProgress(this@WeatherActivity)
            dialogProgress?.show()
        }

        val preferenceUtilProfile = PreferenceUtilProfile(this@WeatherActivity)
        val preferenceUtilSpeedometer = PreferenceUtilSpeedometer(this@WeatherActivity)

        // Stays an empty object if the request throws. It is written on a background thread and
        // read only after await, which orders the write before the read.
        var resultJSON = JSONObject()
        val job = CoroutineScope(Dispatchers.Default).async {
            val requestJSON = JSONObject()

            val weatherService = WeatherService(this@WeatherActivity)

            try {
                // Request body for selectWeatherDetail: user id and login token from the profile
                // preferences, plus the last latitude and longitude stored by the speedometer
                // preferences; the reply becomes resultJSON.
                requestJSON.put("uuid", preferenceUtilProfile.uuid)
                requestJSON.put("loginToken", preferenceUtilProfile.loginToken)
                requestJSON.put("lat", preferenceUtilSpeedometer.lastLocationLat)
                requestJSON.put("lon", preferenceUtilSpeedometer.lastLocationLon)
                resultJSON = weatherService.selectWeatherDetail(requestJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // await returns once the block completes; the block catches its own exceptions, so nothing
        // is rethrown here.
        job.await()

        // The dialog is closed before rendering, so it goes away even when the reply reports
        // failure or cannot be read.
        try {
            if (dialogProgress != null && dialogProgress!!.isShowing) {
                dialogProgress!!.dismiss()
                dialogProgress = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Draws and caches only when "result" is present and true. After a failed request
            // resultJSON is still the empty object, so the check fails or getBoolean throws into
            // the catch below, and nothing is drawn or cached.
            if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                setWeatherData(resultJSON)
                // The cached location is the speedometer's last latitude and longitude, i.e. the
                // place the request was made for. weatherTime is the current epoch time in
                // milliseconds as a decimal string.
                preferenceUtilWeather!!.weatherLocationLat =
                    preferenceUtilSpeedometer.lastLocationLat
                preferenceUtilWeather!!.weatherLocationLon =
                    preferenceUtilSpeedometer.lastLocationLon
                preferenceUtilWeather!!.weatherTime = System.currentTimeMillis().toString()

                // The hourly list is removed only after setWeatherData has already drawn it, so
                // weatherData holds the rest of the reply without the forecast rows. remove()
                // changes resultJSON itself, which is not used again afterwards.
                if (OpenriderUtil.isHasJSONData(resultJSON, "weatherDetail")) {
                    resultJSON.remove("weatherDetail")
                }

                preferenceUtilWeather!!.weatherData = resultJSON.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the layout's own toolbar, back button and title view. The platform title and up arrow
     * are turned off so they do not duplicate them.
     */
    fun setLayoutActionbar() {
        val toolbar = findViewById<View>(R.id.actionbar_toolbar) as Toolbar
        (toolbar.findViewById<View>(R.id.toolbar_back) as ImageButton).setOnClickListener {
            finish()
        }
        (toolbar.findViewById<View>(R.id.toolbar_title) as TextView).text =
            "날씨"
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Binds the five slots of each grade graph in order, slot n-1 taking the view whose id ends in
     * n. This must run before any reply is drawn, because the graph methods use !! on every slot.
     */
    fun setLayoutActivity() {
        tvArrUvLevel[0] = findViewById<View>(R.id.weather_tv_uv_level_1) as TextView
        tvArrUvLevel[1] = findViewById<View>(R.id.weather_tv_uv_level_2) as TextView
        tvArrUvLevel[2] = findViewById<View>(R.id.weather_tv_uv_level_3) as TextView
        tvArrUvLevel[3] = findViewById<View>(R.id.weather_tv_uv_level_4) as TextView
        tvArrUvLevel[4] = findViewById<View>(R.id.weather_tv_uv_level_5) as TextView

        ivArrUvLevel[0] = findViewById<View>(R.id.weather_iv_uv_level_1) as ImageView
        ivArrUvLevel[1] = findViewById<View>(R.id.weather_iv_uv_level_2) as ImageView
        ivArrUvLevel[2] = findViewById<View>(R.id.weather_iv_uv_level_3) as ImageView
        ivArrUvLevel[3] = findViewById<View>(R.id.weather_iv_uv_level_4) as ImageView
        ivArrUvLevel[4] = findViewById<View>(R.id.weather_iv_uv_level_5) as ImageView

        tvArrUvLevelGrade[0] = findViewById<View>(R.id.weather_tv_uv_level_grade_1) as TextView
        tvArrUvLevelGrade[1] = findViewById<View>(R.id.weather_tv_uv_level_grade_2) as TextView
        tvArrUvLevelGrade[2] = findViewById<View>(R.id.weather_tv_uv_level_grade_3) as TextView
        tvArrUvLevelGrade[3] = findViewById<View>(R.id.weather_tv_uv_level_grade_4) as TextView
        tvArrUvLevelGrade[4] = findViewById<View>(R.id.weather_tv_uv_level_grade_5) as TextView

        tvArrAirLevel[0] = findViewById<View>(R.id.weather_tv_air_level_1) as TextView
        tvArrAirLevel[1] = findViewById<View>(R.id.weather_tv_air_level_2) as TextView
        tvArrAirLevel[2] = findViewById<View>(R.id.weather_tv_air_level_3) as TextView
        tvArrAirLevel[3] = findViewById<View>(R.id.weather_tv_air_level_4) as TextView
        tvArrAirLevel[4] = findViewById<View>(R.id.weather_tv_air_level_5) as TextView

        ivArrAirLevel[0] = findViewById<View>(R.id.weather_iv_air_level_1) as ImageView
        ivArrAirLevel[1] = findViewById<View>(R.id.weather_iv_air_level_2) as ImageView
        ivArrAirLevel[2] = findViewById<View>(R.id.weather_iv_air_level_3) as ImageView
        ivArrAirLevel[3] = findViewById<View>(R.id.weather_iv_air_level_4) as ImageView
        ivArrAirLevel[4] = findViewById<View>(R.id.weather_iv_air_level_5) as ImageView

        tvArrAirLevelGrade[0] = findViewById<View>(R.id.weather_tv_air_level_grade_1) as TextView
        tvArrAirLevelGrade[1] = findViewById<View>(R.id.weather_tv_air_level_grade_2) as TextView
        tvArrAirLevelGrade[2] = findViewById<View>(R.id.weather_tv_air_level_grade_3) as TextView
        tvArrAirLevelGrade[3] = findViewById<View>(R.id.weather_tv_air_level_grade_4) as TextView
        tvArrAirLevelGrade[4] = findViewById<View>(R.id.weather_tv_air_level_grade_5) as TextView

        val horizontalScrollView =
            findViewById<View>(R.id.wather_hsv_weather_week) as HorizontalScrollView
        // The forecast strip scrolls horizontally inside a scrolling parent. On ACTION_DOWN it
        // asks the parent chain not to intercept, so horizontal drags stay with the strip. On
        // ACTION_UP it lets the parent intercept again.
        horizontalScrollView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }

            // The event is still passed to the scroll view's own handler so the strip scrolls, and
            // returning true marks the event as consumed.
            v!!.onTouchEvent(event)
            return@setOnTouchListener true
        }
    }


    /**
     * Fills the screen from a successful reply in a fixed order: station address, current weather,
     * UV, air, then the hourly list. Everything sits in one try, so an exception in any part stops
     * every part after it, while what was drawn earlier stays. Examples are a non-numeric VEC,
     * DAY1 or khai.
     */
    private fun setWeatherData(resultJSON: JSONObject) {
        try {
            // Missing fields show a dash placeholder instead of the layout's default text.
            if (OpenriderUtil.isHasJSONData(resultJSON, "stationAddr")) {
                (findViewById<View>(R.id.weather_tv_weather_station_address) as TextView).text =
                    resultJSON.getString("stationAddr")
            } else {
                (findViewById<View>(R.id.weather_tv_weather_station_address) as TextView).text =
                    " - "
            }

            if (OpenriderUtil.isHasJSONData(resultJSON, "weather")) {
                // The value is read with getString and parsed again, which accepts either a nested
                // array or an array stored as JSON text. Only the first element is used as the
                // current observation.
                val weatherJSONArray = JSONArray(resultJSON.getString("weather"))
                if (weatherJSONArray.length() > 0) {
                    val weatherJSONObject = weatherJSONArray.getJSONObject(0)

                    // The provider line is DATE, then TIME, each followed by a space and each only
                    // when present, then the source string resource.
                    val strResultProvider = StringBuffer()
                    if (OpenriderUtil.isHasJSONData(weatherJSONObject, "DATE")) {
                        strResultProvider.append(weatherJSONObject.getString("DATE"))
                        strResultProvider.append(" ")
                    }
                    if (OpenriderUtil.isHasJSONData(weatherJSONObject, "TIME")) {
                        strResultProvider.append(weatherJSONObject.getString("TIME"))
                        strResultProvider.append(" ")
                    }
                    strResultProvider.append(getString(R.string.today_detail_weather_source))
                    (findViewById<View>(R.id.weather_tv_weather_provider) as TextView).text =
                        strResultProvider.toString()


                    // The sky code is turned into a drawable by getResourceWeatherHistoryImage
                    // with 1, where the hourly rows pass 2. With no code the icon is hidden but
                    // keeps its space.
                    if (OpenriderUtil.isHasJSONData(weatherJSONObject, "SKY_CODE")) {
                        val resID = OpenriderUtil.getResourceWeatherHistoryImage(
                            weatherJSONObject.getString("SKY_CODE"),
                            1
                        )
                        val ivWeatherSkyCode =
                            findViewById<View>(R.id.weather_iv_weather_sky_code) as ImageView
                        ivWeatherSkyCode.setBackgroundResource(resID)
                        (findViewById<View>(R.id.weather_iv_weather_sky_code) as ImageView).visibility =
                            View.VISIBLE
                    } else {
                        (findViewById<View>(R.id.weather_iv_weather_sky_code) as ImageView).visibility =
                            View.INVISIBLE
                    }

                    if (OpenriderUtil.isHasJSONData(weatherJSONObject, "SKY_STATUS")) {
                        (findViewById<View>(R.id.weather_iv_weather_sky_status) as TextView).text =
                            weatherJSONObject.getString("SKY_STATUS")
                    } else {
                        (findViewById<View>(R.id.weather_iv_weather_sky_status) as TextView).text =
                            "-"
                    }

                    // Without T1H the unit label is set to GONE so the dash stands alone; with T1H
                    // the unit label is shown again.
                    if (OpenriderUtil.isHasJSONData(weatherJSONObject, "T1H")) {
                        (findViewById<View>(R.id.weather_tv_weather_t1h) as TextView).text =
                            weatherJSONObject.getString("T1H")
                        (findViewById<View>(R.id.weather_tv_weather_t1h_unit) as TextView).visibility =
                            View.VISIBLE
                    } else {
                        (findViewById<View>(R.id.weather_tv_weather_t1h) as TextView).text = "-"
                        (findViewById<View>(R.id.weather_tv_weather_t1h_unit) as TextView).visibility =
                            View.GONE
                    }

                    if (OpenriderUtil.isHasJSONData(weatherJSONObject, "REH")) {
                        (findViewById<View>(R.id.weather_tv_weather_reh) as TextView).text =
                            weatherJSONObject.getString("REH")
                    } else {
                        (findViewById<View>(R.id.weather_tv_weather_reh) as TextView).text = " - "
                    }


                    if (OpenriderUtil.isHasJSONData(weatherJSONObject, "WSD")) {
                        (findViewById<View>(R.id.weather_tv_weather_wsd) as TextView).text =
                            weatherJSONObject.getString("WSD")
                    } else {
                        (findViewById<View>(R.id.weather_tv_weather_wsd) as TextView).text = "-"
                    }
                    // VEC is parsed as degrees to turn the wind-direction arrow. A value that is
                    // not a float throws and ends setWeatherData here, skipping UV, air and the
                    // hourly list.
                    if (OpenriderUtil.isHasJSONData(weatherJSONObject, "VEC")) {
                        val strVEC = weatherJSONObject.getString("VEC")
                        val degree = java.lang.Float.parseFloat(strVEC)
                        // Start and end angles are equal, so this sets a fixed rotation rather
                        // than playing a visible animation. The rotation is around the image
                        // centre (0.5, 0.5 of its own size) and lasts 1 ms, and fillAfter keeps
                        // the rotated pose once it ends. For example, VEC "90" leaves the arrow
                        // turned 90 degrees clockwise from its drawn direction.
                        val rotate = RotateAnimation(
                            degree,
                            degree,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                        )
                        rotate.interpolator = LinearInterpolator()
                        rotate.duration = 1
                        rotate.fillAfter = true
                        (findViewById<View>(R.id.weather_iv_weather_vec) as ImageView).startAnimation(
                            rotate
                        )

                        (findViewById<View>(R.id.weather_iv_weather_vec) as ImageView).visibility =
                            View.VISIBLE
                    } else {
                        (findViewById<View>(R.id.weather_iv_weather_vec) as ImageView).visibility =
                            View.INVISIBLE
                    }
                }
            }

            // Only the first uv entry's DAY1 value is graphed. A missing array, an empty array or
            // a missing key leaves the UV graph as it was.
            if (OpenriderUtil.isHasJSONData(resultJSON, "uv")) {
                val uvJSONArray = JSONArray(resultJSON.getString("uv"))
                if (uvJSONArray.length() > 0) {
                    val uvJSONObject = uvJSONArray.getJSONObject(0)
                    if (OpenriderUtil.isHasJSONData(uvJSONObject, "DAY1")) {
                        val strUvDay = uvJSONObject.getString("DAY1")
                        setGraphUv(strUvDay)
                    }
                }
            }

            // Same rule for air quality, using the first entry's khai value.
            if (OpenriderUtil.isHasJSONData(resultJSON, "air")) {
                val airJSONArray = JSONArray(resultJSON.getString("air"))
                if (airJSONArray.length() > 0) {
                    val airJSONObject = airJSONArray.getJSONObject(0)
                    if (OpenriderUtil.isHasJSONData(airJSONObject, "khai")) {
                        val strAirKahi = airJSONObject.getString("khai")
                        setGraphAir(strAirKahi)
                    }
                }
            }

            // The hourly list is drawn only when it has at least one entry.
            if (OpenriderUtil.isHasJSONData(resultJSON, "weatherDetail")) {
                val airJSONArray = JSONArray(resultJSON.getString("weatherDetail"))
                if (airJSONArray.length() > 0) {
                    setWeatherWeek(airJSONArray)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * UV 그래프를 표시
     *
     * @param strUvDay
     */
    private fun setGraphUv(strUvDay: String) {
        // -1 means the value fell in no band, so no slot is shown.
        var uVLevelIndex = -1

        // parseInt throws on non-integer text such as "3.5". The exception is caught in
        // setWeatherData, which then skips air and the hourly list.
        val intUvDay = Integer.parseInt(strUvDay)
        val colorUvGrade: Int
        // Bands: 0–2 gives slot 0, 3–5 slot 1, 6–7 slot 2, 8–9 slot 3, and 10 and above slot 4.
        // Only negative values reach the default colour. For example, "7" passes 6 <= 7 < 8,
        // giving slot 2 and the level-3 colour.
        if (0 <= intUvDay && intUvDay < 3) {
            colorUvGrade =
                ContextCompat.getColor(this, R.color.colorWeatherTextUvLevel1)
            uVLevelIndex = 0
        } else if (3 <= intUvDay && intUvDay < 6) {
            colorUvGrade =
                ContextCompat.getColor(this, R.color.colorWeatherTextUvLevel2)
            uVLevelIndex = 1
        } else if (6 <= intUvDay && intUvDay < 8) {
            colorUvGrade =
                ContextCompat.getColor(this, R.color.colorWeatherTextUvLevel3)
            uVLevelIndex = 2
        } else if (8 <= intUvDay && intUvDay < 10) {
            colorUvGrade =
                ContextCompat.getColor(this, R.color.colorWeatherTextUvLevel4)
            uVLevelIndex = 3
        } else if (intUvDay >= 10) {
            colorUvGrade =
                ContextCompat.getColor(this, R.color.colorWeatherTextUvLevel5)
            uVLevelIndex = 4
        } else {
            colorUvGrade =
                ContextCompat.getColor(this, R.color.colorWeatherTextUvLevelDefault)
        }


        // When a band matched, the marker and value text show only in the chosen slot, and only
        // that slot's grade label is recoloured; the other labels keep whatever colour they had.
        // For "7", slot 2 shows its marker and "7", and slots 0, 1, 3 and 4 are hidden and
        // blanked.
        if (uVLevelIndex != -1) {
            for (i in ivArrUvLevel.indices) {
                if (i == uVLevelIndex) {
                    ivArrUvLevel[i]!!.visibility = View.VISIBLE
                } else {
                    ivArrUvLevel[i]!!.visibility = View.INVISIBLE
                }
            }

            for (i in tvArrUvLevel.indices) {
                if (i == uVLevelIndex) {
                    tvArrUvLevel[i]!!.visibility = View.VISIBLE
                    tvArrUvLevel[i]!!.text = strUvDay
                    tvArrUvLevelGrade[i]!!.setTextColor(colorUvGrade)
                } else {
                    tvArrUvLevel[i]!!.visibility = View.INVISIBLE
                    tvArrUvLevel[i]!!.text = ""
                }
            }
        } else {
            // For a negative value every marker and value is hidden, and all five grade labels
            // take the default colour.
            for (i in ivArrUvLevel.indices) {
                ivArrUvLevel[i]!!.visibility = View.INVISIBLE
            }

            for (i in tvArrUvLevel.indices) {
                tvArrUvLevel[i]!!.visibility = View.INVISIBLE
                tvArrUvLevel[i]!!.text = ""
                tvArrUvLevelGrade[i]!!.setTextColor(colorUvGrade)
            }
        }


    }

    /**
     * 대기 질 그래프 표시
     *
     * @param strAirKahi
     */
    private fun setGraphAir(strAirKahi: String) {
        // Same scheme as setGraphUv, applied to the khai value and the air slots.
        var airLevelIndex = -1
        val intAirKahi = Integer.parseInt(strAirKahi)
        val colorAir: Int
        // Bands: 0–50 gives slot 0, 51–100 slot 1, 101–150 slot 2, 151–200 slot 3, and 201 and
        // above slot 4; negative values get the default colour and no slot. For example, "120"
        // lands in 101–150, which is slot 2. Non-integer text throws NumberFormatException, which
        // is caught in setWeatherData.
        if (0 <= intAirKahi && intAirKahi < 51) {
            colorAir =
                ContextCompat.getColor(this, R.color.colorWeatherTextAirLevel1)
            airLevelIndex = 0
        } else if (51 <= intAirKahi && intAirKahi < 101) {
            colorAir =
                ContextCompat.getColor(this, R.color.colorWeatherTextAirLevel2)
            airLevelIndex = 1
        } else if (101 <= intAirKahi && intAirKahi < 151) {
            colorAir =
                ContextCompat.getColor(this, R.color.colorWeatherTextAirLevel3)
            airLevelIndex = 2
        } else if (151 <= intAirKahi && intAirKahi < 201) {
            colorAir =
                ContextCompat.getColor(this, R.color.colorWeatherTextAirLevel4)
            airLevelIndex = 3
        } else if (intAirKahi >= 201) {
            colorAir =
                ContextCompat.getColor(this, R.color.colorWeatherTextAirLevel5)
            airLevelIndex = 4
        } else {
            colorAir =
                ContextCompat.getColor(this, R.color.colorWeatherTextAirLevelDefault)
        }

        // Only the matched slot shows its marker and value and has its grade label recoloured; the
        // rest are hidden and blanked.
        if (airLevelIndex != -1) {
            for (i in ivArrAirLevel.indices) {
                if (i == airLevelIndex) {
                    ivArrAirLevel[i]!!.visibility = View.VISIBLE
                } else {
                    ivArrAirLevel[i]!!.visibility = View.INVISIBLE
                }
            }

            for (i in tvArrAirLevel.indices) {
                if (i == airLevelIndex) {
                    tvArrAirLevel[i]!!.visibility = View.VISIBLE
                    tvArrAirLevel[i]!!.text = strAirKahi
                    tvArrAirLevelGrade[i]!!.setTextColor(colorAir)
                } else {
                    tvArrAirLevel[i]!!.visibility = View.INVISIBLE
                    tvArrAirLevel[i]!!.text = ""
                }
            }
        } else {
            // For a negative value every slot is hidden and all grade labels take the default
            // colour.
            for (i in ivArrAirLevel.indices) {
                ivArrAirLevel[i]!!.visibility = View.INVISIBLE
            }

            for (i in tvArrAirLevel.indices) {
                tvArrAirLevel[i]!!.visibility = View.INVISIBLE
                tvArrAirLevel[i]!!.text = ""
                tvArrAirLevelGrade[i]!!.setTextColor(colorAir)
            }
        }
    }


    /**
     * 시간대별 날씨 목록 표시 (같은 날짜가 이어지면 구분선을 숨김)
     *
     * @param resultWeatherDetailJSONArray
     */
    private fun setWeatherWeek(resultWeatherDetailJSONArray: JSONArray) {
        // strDate holds the date of the latest row that started a new date group. Each row is
        // compared against it to decide whether its divider line shows.
        var strDate = ""
        var llayoutWeatherWeekAdd: LinearLayout? = null
        for (i in 0 until resultWeatherDetailJSONArray.length()) {
            // Each entry inflates a fresh row with no parent. Rows are appended to the list
            // container, which is not cleared first, so a second call would add a second set of
            // rows.
            val inflater =
                getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            llayoutWeatherWeekAdd =
                inflater.inflate(R.layout.view_weather_week, null) as LinearLayout

            try {
                val weatherWeekJSONObject = resultWeatherDetailJSONArray.getJSONObject(i)

                // True when setting the divider failed in the first-row or new-date branch; such a
                // row is not filled or added. A failure in the same-date branch goes to the outer
                // catch and also drops the row.
                var viewLineInvisible = false
                // Divider rule: the first row hides its line. A later row hides it when its DATE
                // equals strDate, and shows it when the date changes, updating strDate. For
                // example, dates A, A, B, B give hidden, hidden, shown, hidden. A row without DATE
                // gets a blank date, leaves strDate unchanged and keeps the line as inflated.
                if (!OpenriderUtil.isHasJSONData(weatherWeekJSONObject, "DATE")) {
                    (llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_tv_date) as TextView).text =
                        ""
                } else {
                    (llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_tv_date) as TextView).text =
                        weatherWeekJSONObject.getString("DATE")
                    if (i == 0) {
                        strDate = weatherWeekJSONObject.getString("DATE")
                        try {
                            llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_v_line).visibility =
                                View.INVISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                            viewLineInvisible = true
                        }

                    } else {
                        if (strDate == weatherWeekJSONObject.getString("DATE")) {
                            llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_v_line).visibility =
                                View.INVISIBLE
                        } else {
                            strDate = weatherWeekJSONObject.getString("DATE")
                            try {
                                llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_v_line).visibility =
                                    View.VISIBLE
                            } catch (e: Exception) {
                                e.printStackTrace()
                                viewLineInvisible = true
                            }

                        }
                    }
                }

                // Fills the remaining fields and only at the end adds the row to
                // wather_llayout_weather_week_list. A row that throws part-way, for example on a
                // non-float VEC, is therefore left out while the loop moves on.
                if (!viewLineInvisible) {
                    if (OpenriderUtil.isHasJSONData(weatherWeekJSONObject, "TIME")) {
                        (llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_tv_time) as TextView).text =
                            weatherWeekJSONObject.getString("TIME")
                    } else {
                        (llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_tv_time) as TextView).text =
                            ""
                    }

                    // Same icon lookup as the current weather, with 2 as the second argument.
                    if (OpenriderUtil.isHasJSONData(weatherWeekJSONObject, "SKY_CODE")) {
                        val resID = OpenriderUtil.getResourceWeatherHistoryImage(
                            weatherWeekJSONObject.getString("SKY_CODE"),
                            2
                        )
                        val ivWeatherSkyCode =
                            llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_iv_weather_sky_code) as ImageView
                        ivWeatherSkyCode.setBackgroundResource(resID)
                        (llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_iv_weather_sky_code) as ImageView).visibility =
                            View.VISIBLE
                    } else {
                        (llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_iv_weather_sky_code) as ImageView).visibility =
                            View.INVISIBLE
                    }

                    if (OpenriderUtil.isHasJSONData(weatherWeekJSONObject, "T3H")) {
                        (llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_tv_weather_t3h) as TextView).text =
                            weatherWeekJSONObject.getString("T3H")
                    } else {
                        (llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_tv_weather_t3h) as TextView).text =
                            ""
                    }

                    // Same fixed rotation as the current wind arrow: equal start and end angles, 1
                    // ms duration, fillAfter on, turning about the image centre.
                    if (OpenriderUtil.isHasJSONData(weatherWeekJSONObject, "VEC")) {
                        val strVEC = weatherWeekJSONObject.getString("VEC")
                        val degree = java.lang.Float.parseFloat(strVEC)
                        val rotate = RotateAnimation(
                            degree,
                            degree,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                        )
                        rotate.interpolator = LinearInterpolator()
                        rotate.duration = 1
                        rotate.fillAfter = true
                        (llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_iv_weather_vec) as ImageView).startAnimation(
                            rotate
                        )

                        (llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_iv_weather_vec) as ImageView).visibility =
                            View.VISIBLE
                    } else {
                        (llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_iv_weather_vec) as ImageView).visibility =
                            View.INVISIBLE
                    }


                    if (OpenriderUtil.isHasJSONData(weatherWeekJSONObject, "WSD")) {
                        (llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_tv_weather_wsd) as TextView).text =
                            weatherWeekJSONObject.getString("WSD")
                    } else {
                        (llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_tv_weather_wsd) as TextView).text =
                            ""
                    }

                    // When POP is present, the rain icon is shown with its value. When it is
                    // absent, the icon is hidden but keeps its space, and the text is blanked.
                    if (OpenriderUtil.isHasJSONData(weatherWeekJSONObject, "POP")) {
                        (llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_iv_weather_pop) as ImageView).setBackgroundResource(
                            R.drawable.or_weather_img_rain_week
                        )
                        (llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_iv_weather_pop) as ImageView).visibility =
                            View.VISIBLE
                        (llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_tv_weather_pop) as TextView).text =
                            weatherWeekJSONObject.getString("POP")
                    } else {
                        (llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_iv_weather_pop) as ImageView).visibility =
                            View.INVISIBLE
                        (llayoutWeatherWeekAdd.findViewById<View>(R.id.view_weather_tv_weather_pop) as TextView).text =
                            ""
                    }

                    (findViewById<View>(R.id.wather_llayout_weather_week_list) as LinearLayout).addView(
                        llayoutWeatherWeekAdd
                    )
                }

            } catch (e: Exception) {
                // A failed row is only logged. That row may already have updated strDate, so the
                // next row's divider is compared against the failed row's date.
                e.printStackTrace()
            }

        }
    }

}
