/*
 * Drives the app's main screen: onCreateView binds every view and listener once, and later
 * lifecycle calls fill those views from preferences and local storage. Riding totals flow from a
 * tab click, onStart or updateHistory through JobSelectHistory to loadHistoryTotals, which reads
 * the database on Dispatchers.IO, and then to setTotalData, which also starts the tier and weather
 * refreshes. Tier and banner data pass through preferences: loadTier writes the tier JSON that
 * setLayoutTier reads back, and hideUiLocale and setListView both parse the same stored banner
 * array. A sliding panel swaps the auto-flipping banner for a lazily built list, with
 * fSlideOffset, nBannerCount and nLastLayoutId shared across the listeners. Navigation and voice
 * results go to the host, which is cast to MainActivity at each use.
 */
package kr.co.telbera.openrider.service.main.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.speech.RecognizerIntent
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.lifecycleScope

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.ssomai.android.scalablelayout.ScalableLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtil
import kr.co.telbera.openrider.common.preference.PreferenceUtilAds
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.preference.PreferenceUtilWeather
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.main.presentation.ArMainPresentationG1
import kr.co.telbera.openrider.service.weather.activity.WeatherActivity

import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.service.history.dao.HistoryDAO
import kr.co.telbera.openrider.service.main.service.TierService

/**
 * Also the GestureDetector listener for banner swipes. Only onFling does any work; every other
 * callback returns false or has no body, so a touch that is not a fling falls through to the tap
 * handling in the banner's touch listener.
 */
class MainFragment : BaseFragment(), GestureDetector.OnGestureListener {

    /**
     * Minimum horizontal travel between the down and up points of a fling, in MotionEvent pixel
     * coordinates, before onFling treats it as a banner swipe.
     */
    private var SWIPE_MIN_DISTANCE: Int = 120
    /**
     * Minimum absolute horizontal fling velocity, in pixels per second as GestureDetector reports
     * it; a swipe needs both this and the distance above to be exceeded.
     */
    private var SWIPE_THRESHOLD_VELOCITY: Int = 200
    /**
     * Number of entries in the stored banner array, set in hideUiLocale. Automatic flipping, its
     * start and stop in onResume and onPause, and swipe detection all run only when this is above
     * 1.
     */
    private var nBannerCount: Int = 0
    /**
     * Last slide offset of the banner panel: 0 when collapsed, rising towards 1 as it opens.
     * onPanelSlide compares the new offset with it to tell the drag direction, and the weather and
     * banner tap handlers ignore taps while it is 0.5 or more.
     */
    private var fSlideOffset: Float = 0.0f
    /**
     * True while the global temperature view shows the Fahrenheit conversion of strT1h;
     * setWeatherData resets it to false whenever it applies a new temperature.
     */
    private var isFahrenheit: Boolean = false
    /**
     * Three rings that runnable scales and fades around the start button, each on its own
     * duration.
     */
    lateinit var ivPulseStart01: ImageView
    lateinit var ivPulseStart02: ImageView
    lateinit var ivPulseStart03: ImageView
    /**
     * runnable reposts itself here every 1500 ms while the fragment is resumed; stopBtnAnimation
     * removes the pending post from this same handler.
     */
    var handlerAnimation: Handler = Handler()
    /**
     * Built in onCreateView with this fragment as listener; it receives banner touches only when
     * more than one banner exists.
     */
    private lateinit var detector: GestureDetectorCompat
    private lateinit var preferenceUtilSetting: PreferenceUtilSetting

    // AR Glass
    private var isArGlassesConnected: Boolean = false
    /**
     * Shown on the first presentation-category display that setArDisplay finds; created at most
     * once per fragment and dismissed and cleared in onDestroy.
     */
    private var activityMainArGlasses: ArMainPresentationG1? = null
    lateinit var preferenceUtilWeather: PreferenceUtilWeather
    /**
     * Not private because the top-level extension loadTier at the end of the file reads it, and
     * Kotlin extensions cannot see private members.
     */
    lateinit var preferenceUtilProfile: PreferenceUtilProfile
    lateinit var preferenceUtilSpeedometer: PreferenceUtilSpeedometer
    private lateinit var preferenceUtilAds: PreferenceUtilAds

    /**
     * KR weather block, visible only when the language setting is "ko"; it is also the tap target
     * that opens WeatherActivity.
     */
    private lateinit var sLayoutWeatherKr: ScalableLayout
    private lateinit var ivWeatherSkyCodeKr: ImageView
    private lateinit var tvWeatherSkyCodeKr: TextView
    private lateinit var tvWeatherT1hKr: TextView
    private lateinit var ivWeatherVecKr: ImageView
    private lateinit var tvWeatherWsdKr: TextView
    private lateinit var tvUvGradeKr: TextView
    private lateinit var tvAirGradeKr: TextView

    /**
     * Global weather block, visible for any other language; tapping it toggles the temperature
     * between Celsius and Fahrenheit.
     */
    private lateinit var sLayoutWeatherGlobal: ScalableLayout
    private lateinit var ivWeatherSkyCodeGlobal: ImageView
    private lateinit var tvWeatherT1hUnitGlobal: TextView
    private lateinit var tvWeatherT1hGlobal: TextView
    private lateinit var ivWeatherVecGlobal: ImageView
    private lateinit var tvWeatherWsdGlobal: TextView

    /**
     * Tier block that setLayoutTier fills from the tier JSON cached in preferences; tapping it
     * opens that JSON's url, if one is present.
     */
    private lateinit var lLayoutTier: LinearLayout
    private lateinit var ivTier: ImageView
    private lateinit var tvTierComment: TextView
    private lateinit var psTier: ProgressBar
    private lateinit var tvTierCurrent: TextView
    private lateinit var tvTierNext: TextView

    /**
     * The three tab layouts are public because loadHistoryTotals, a top-level extension, reads
     * their ids to decide which history query to run.
     */
    lateinit var lLayoutTabWeek: LinearLayout
    private lateinit var tvTabWeek: TextView
    lateinit var lLayoutTabMonth: LinearLayout
    private lateinit var tvTabMonth: TextView
    lateinit var lLayoutTabTotal: LinearLayout
    private lateinit var tvTabTotal: TextView
    /**
     * Container for week and month figures, which share tvDistance, tvDuration and tvCal.
     * lLayoutTotal holds separate total figures, and setLayoutTab makes exactly one of the two
     * containers visible.
     */
    private lateinit var lLayoutWeekMonth: LinearLayout
    private lateinit var tvDistance: TextView
    private lateinit var tvDistanceUnit: TextView
    private lateinit var tvDuration: TextView
    private lateinit var tvCal: TextView
    private lateinit var lLayoutTotal: LinearLayout
    private lateinit var tvDistanceTotal: TextView
    private lateinit var tvDistanceUnitTotal: TextView
    private lateinit var tvDurationTotal: TextView
    private lateinit var tvCalTotal: TextView

    private lateinit var btStartStop: Button
    private lateinit var ibLeft: ImageButton
    private lateinit var ibRight: ImageButton

    private lateinit var supLayoutsliding: SlidingUpPanelLayout
    private lateinit var vfBanner: ViewFlipper
    /**
     * Created in onCreateView and attached to the in-animation of each swipe in onFling.
     */
    private var bannerAnimationListener: Animation.AnimationListener? = null
    private lateinit var lLayoutListBannerClose: LinearLayout
    private lateinit var ivListBannerClose: ImageView
    private lateinit var lvBanner: ListView

    /**
     * View id of the tab last passed to setLayoutTab, or 0 before onCreateView first calls it.
     * onStart and updateHistory reload this tab, and a click on the tab with this id is ignored.
     */
    private var nLastLayoutId: Int = 0
    /**
     * Celsius temperature string from the last applied global weather, used only by the Fahrenheit
     * toggle. It is null before any data arrives and after resetWeather, and the toggle then does
     * nothing.
     */
    private var strT1h: String? = null

    // Repeating pulse animation around the start button
    private val runnable = object : Runnable {
        override fun run() {
            // Each cycle scales a ring to 2x while fading it to transparent over 1000, 700 or 400
            // ms, then its end action snaps it back to full size and opacity. All three durations
            // are shorter than the 1500 ms repost delay, so every ring has finished before the
            // next cycle restarts it.
            ivPulseStart01.animate().scaleX(2.0f).scaleY(2.0f).alpha(0.0f).setDuration(1000).withEndAction {
                ivPulseStart01.scaleX = 1.0f
                ivPulseStart01.scaleY = 1.0f
                ivPulseStart01.alpha = 1.0f
            }
            ivPulseStart02.animate().scaleX(2.0f).scaleY(2.0f).alpha(0.0f).setDuration(700).withEndAction {
                ivPulseStart02.scaleX = 1.0f
                ivPulseStart02.scaleY = 1.0f
                ivPulseStart02.alpha = 1.0f
            }
            ivPulseStart03.animate().scaleX(2.0f).scaleY(2.0f).alpha(0.0f).setDuration(400).withEndAction {
                ivPulseStart03.scaleX = 1.0f
                ivPulseStart03.scaleY = 1.0f
                ivPulseStart03.alpha = 1.0f
            }
            // Reposting itself keeps the loop running until stopBtnAnimation removes the callback;
            // startBtnAnimation runs the first cycle directly instead of posting it.
            handlerAnimation.postDelayed(this, 1500)
        }
    }

    companion object {
        /**
         * The arguments bundle stays empty; the fragment gets all of its data from preferences and
         * storage.
         */
        fun newInstance(): MainFragment {
            val args = Bundle()
            val fragment = MainFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the presentation appears as soon as the fragment is
        // created. setArDisplay dereferences context with !!, which onCreate satisfies because it
        // runs after attach.
        setArDisplay()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Every lateinit view and listener is assigned here. onActivityCreated, onStart, onResume
        // and the extension functions below all read these fields, so they depend on this method
        // having run first.
        val rootView: View = inflater.inflate(R.layout.fragment_main, container, false)

        // Preference
        preferenceUtilWeather = PreferenceUtilWeather(requireContext())
        // One helper per preference group, each kept for the life of the fragment; the start
        // button and setWeatherData build their own fresh instances instead.
        preferenceUtilSetting = PreferenceUtilSetting(requireContext())
        preferenceUtilProfile = PreferenceUtilProfile(requireContext())
        preferenceUtilSpeedometer = PreferenceUtilSpeedometer(requireContext())
        preferenceUtilAds = PreferenceUtilAds(requireContext())

        // GestureDetector
        detector = GestureDetectorCompat(requireContext(), this)

        // Menu
        rootView.findViewById<ImageButton>(R.id.main_ib_menu)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The cast throws when the host is not a MainActivity. The catch only
                        // prints the trace, so the tap then does nothing; the other navigation
                        // handlers below behave the same way.
                        try {
                            (activity as MainActivity<*>).openMenu()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

        // Weather
        // KR
        sLayoutWeatherKr = rootView.findViewById(R.id.main_slayout_weather_kr)
        sLayoutWeatherKr.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    // Taps are ignored while the banner panel is half open or more, so a touch
                    // aimed at the panel does not also open WeatherActivity.
                    if (fSlideOffset < 0.5) {
                        var intent: Intent = Intent(activity, WeatherActivity::class.java)
                        startActivity(intent)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
        ivWeatherSkyCodeKr = rootView.findViewById(R.id.main_iv_weather_sky_code_kr)
        tvWeatherSkyCodeKr = rootView.findViewById(R.id.main_tv_weather_sky_code_kr)
        tvWeatherT1hKr = rootView.findViewById(R.id.main_tv_weather_t1h_kr)
        ivWeatherVecKr = rootView.findViewById(R.id.main_iv_weather_vec_kr)
        tvWeatherWsdKr = rootView.findViewById(R.id.main_tv_weather_wsd_kr)
        tvUvGradeKr = rootView.findViewById(R.id.main_tv_uv_grade_kr)
        tvAirGradeKr = rootView.findViewById(R.id.main_tv_air_grade_kr)

        // Global
        sLayoutWeatherGlobal = rootView.findViewById(R.id.main_slayout_weather_global)
        sLayoutWeatherGlobal.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Needs the Celsius value that setWeatherData cached; switching back to Celsius
                // restores that original string unchanged.
                if (strT1h != null) {
                    if (isFahrenheit) {
                        isFahrenheit = false
                        tvWeatherT1hGlobal.setText(strT1h)
                        tvWeatherT1hUnitGlobal.setText(getString(R.string.unit_c) + " | " + getString(R.string.unit_f))
                    } else {
                        isFahrenheit = true
                        // Converts with F = C × 1.8 + 32 and rounds to a whole number: strT1h "20"
                        // gives 68.0 and shows "68", and "-3" gives 26.6, which shows "27".
                        var fFahrenheit: Double = (strT1h!!.toDouble()) * 1.8 + 32
                        var strFahrenheit: String = Math.round(fFahrenheit).toInt().toString()
                        tvWeatherT1hGlobal.setText(strFahrenheit)
                        tvWeatherT1hUnitGlobal.setText(getString(R.string.unit_f) + " | " + getString(R.string.unit_c))
                    }
                }
            }
        })
        ivWeatherSkyCodeGlobal = rootView.findViewById(R.id.main_iv_weather_sky_code_global)
        tvWeatherT1hGlobal = rootView.findViewById(R.id.main_tv_weather_t1h_global)
        tvWeatherT1hUnitGlobal = rootView.findViewById(R.id.main_tv_weather_t1h_unit_global)
        // The unit label names the shown unit first, so this starting text matches isFahrenheit
        // being false.
        tvWeatherT1hUnitGlobal.setText(getString(R.string.unit_c) + " | " + getString(R.string.unit_f))
        ivWeatherVecGlobal = rootView.findViewById(R.id.main_iv_weather_vec_global)
        tvWeatherWsdGlobal = rootView.findViewById(R.id.main_tv_weather_wsd_global)

        // Tier
        lLayoutTier = rootView.findViewById(R.id.main_llayout_tier)
        lLayoutTier.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    var jsonMoreInfo: JSONObject? = null
                    // Reads the tier JSON cached by loadTier. An empty value skips the tap.
                    // Malformed JSON, or no app able to handle the url, ends in the catch.
                    var profileTier = preferenceUtilProfile.tier
                    if (profileTier.length > 0) {
                        jsonMoreInfo = JSONObject(profileTier)
                        if (OpenriderUtil.isHasJSONData(jsonMoreInfo, "url")) {
                            var url = jsonMoreInfo.getString("url")
                            if (url != null) {
                                var intent = Intent(Intent.ACTION_VIEW)
                                // ACTION_VIEW with the parsed url lets the system choose which app
                                // opens the link.
                                intent.data = Uri.parse(url)
                                startActivity(intent)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        lLayoutTabWeek = rootView.findViewById(R.id.main_llayout_tab_week)
        tvTabWeek = rootView.findViewById(R.id.main_tv_tab_week)
        lLayoutTabWeek.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A click on the tab already shown does nothing. Otherwise JobSelectHistory loads
                // that tab's history, and the tab highlight and nLastLayoutId change only inside
                // setTotalData, after a successful load; a failed load leaves the previous tab
                // selected.
                if (nLastLayoutId != v!!.id) {
                    JobSelectHistory(v!!.id)
                }
            }
        })

        lLayoutTabMonth = rootView.findViewById(R.id.main_llayout_tab_month)
        tvTabMonth = rootView.findViewById(R.id.main_tv_tab_month)
        lLayoutTabMonth.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (nLastLayoutId != v!!.id) {
                    JobSelectHistory(v!!.id)
                }
            }
        })

        lLayoutTabTotal = rootView.findViewById(R.id.main_llayout_tab_total)
        tvTabTotal = rootView.findViewById(R.id.main_tv_tab_total)
        lLayoutTabTotal.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (nLastLayoutId != v!!.id) {
                    JobSelectHistory(v!!.id)
                }
            }
        })

        lLayoutWeekMonth = rootView.findViewById(R.id.main_llayout_riding_data)
        lLayoutTotal = rootView.findViewById(R.id.main_llayout_riding_data_total)

        // Selects the week tab at once, which also sets nLastLayoutId so that the reload in
        // onStart fetches week data.
        setLayoutTab(lLayoutTabWeek.id)

        tvDistance = rootView.findViewById(R.id.main_tv_distance_value)
        tvDistanceUnit = rootView.findViewById(R.id.main_tv_distance_unit)
        tvDuration = rootView.findViewById(R.id.main_tv_duration_value)
        tvCal = rootView.findViewById(R.id.main_tv_cal_value)

        tvDistanceTotal = rootView.findViewById(R.id.main_tv_distance_value_total)
        tvDistanceUnitTotal = rootView.findViewById(R.id.main_tv_distance_unit_total)
        tvDurationTotal = rootView.findViewById(R.id.main_tv_duration_value_total)
        tvCalTotal = rootView.findViewById(R.id.main_tv_cal_value_total)

        ivTier = rootView.findViewById(R.id.main_iv_tier)
        tvTierComment = rootView.findViewById(R.id.main_tv_tier_comment)
        psTier = rootView.findViewById<ProgressBar>(R.id.main_pb_tier)
        tvTierCurrent = rootView.findViewById(R.id.main_tv_tier_current)
        tvTierNext = rootView.findViewById(R.id.main_tv_tier_next)

        // Shows the tier cached from an earlier run straight away; loadTier replaces it after the
        // first history load finishes.
        setLayoutTier()

        ivPulseStart01 = rootView.findViewById(R.id.main_iv_start_animation_01)
        ivPulseStart02 = rootView.findViewById(R.id.main_iv_start_animation_02)
        ivPulseStart03 = rootView.findViewById(R.id.main_iv_start_animation_03)

        // START
        btStartStop = rootView.findViewById<Button>(R.id.main_bt_start_play)
        btStartStop.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The riding mode is read from a new preference object on every tap, so a value
                // written elsewhere since onCreateView takes effect. "IC" passes 3 to
                // changeMainFromFragment and any other mode passes 2.
                try {
                    // START
                    var ridingMode: String = PreferenceUtilSpeedometer(requireContext()).ridingMode
                    // IC
                    if (ridingMode == "IC") {
                        (activity as MainActivity<*>).changeMainFromFragment(3)
                    } else {
                        (activity as MainActivity<*>).changeMainFromFragment(2)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        ibLeft = rootView.findViewById(R.id.main_ib_arrow_left)
        ibLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Passes a fixed number to MainActivity.changeMainFromFragment, 12 here and 8 for
                // the right arrow.
                try {
                    (activity as MainActivity<*>).changeMainFromFragment(12)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        ibRight = rootView.findViewById(R.id.main_ib_arrow_right)
        ibRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    (activity as MainActivity<*>).changeMainFromFragment(8)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        // Banner
        supLayoutsliding = rootView.findViewById(R.id.main_suplayout_sliding)
        supLayoutsliding.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View, slideOffset: Float) {
                // The library reports offsets from 0 (collapsed) to 1 (expanded), so this test
                // passes for every normal offset. The banner flipper fades as the panel rises: at
                // 0.3 its alpha is 0.7, and at 1.0 it is fully transparent.
                if (slideOffset < 1.1) {
                    var fPercent = slideOffset * 100
                    vfBanner.alpha = 1 - slideOffset

                    // Moving up: the list adapter is built once the offset passes 0.7, and past
                    // 0.8 the close icon's alpha follows the offset as fPercent × 2.55. For
                    // example, 0.9 gives 90 × 2.55 = 229.5, truncated to 229, and 1.0 reaches 255.
                    // Moving down to 0.8 or less hides the icon at once.
                    if (fSlideOffset < slideOffset) {
                        if (slideOffset > 0.7) {
                            if (lvBanner.adapter == null)
                                setListView()
                        }
                        if (slideOffset > 0.8) {
                            ivListBannerClose.setImageAlpha((fPercent * 2.55).toInt())
                        }
                    } else {
                        if (slideOffset <= 0.8) {
                            ivListBannerClose.setImageAlpha(0)
                        }
                    }
                    // Saved only after the comparison above, so that the next call can tell which
                    // way the panel is moving.
                    fSlideOffset = slideOffset
                }
            }

            override fun onPanelStateChanged(panel: View, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
                // Settled states fix the icon alpha whatever the last slide step set. Collapsing
                // also drops the adapter, so the next opening rebuilds the list from preferences
                // and replays its fade-in.
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    ivListBannerClose.setImageAlpha(255)
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    ivListBannerClose.setImageAlpha(0)
                    lvBanner.adapter = null
                }
            }
        })

        vfBanner = rootView.findViewById(R.id.view_flipper)
        vfBanner.alpha = 1.0f
        vfBanner.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                try {
                    // While the panel is expanded, lifting a finger on the flipper collapses it.
                    // Otherwise, and only while the panel is less than half open, a lift opens the
                    // current banner by passing its stored JSON string, the tag set in
                    // hideUiLocale, to the host. With more than one banner the gesture detector
                    // sees the event first.
                    if (supLayoutsliding.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        if (event!!.action == MotionEvent.ACTION_UP) {
                            supLayoutsliding.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                        }
                    } else {
                        if (fSlideOffset < 0.5) {
                            if (nBannerCount > 1) {
                                // onTouchEvent returns true when onFling has handled the up event
                                // as a swipe, and the empty branch then skips the tap.
                                if (detector.onTouchEvent(event)) {
                                } else {
                                    if (event!!.action == MotionEvent.ACTION_UP) {
                                        (activity as MainActivity<*>).changeMainFromFragment((v as ViewFlipper).getCurrentView().getTag(R.string.app_name).toString())
                                    }
                                }
                            } else {
                                if (event!!.action == MotionEvent.ACTION_UP) {
                                    (activity as MainActivity<*>).changeMainFromFragment((v as ViewFlipper).getCurrentView().getTag(R.string.app_name).toString())
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Returning true consumes every touch, so the flipper's own touch handling never
                // runs for these events.
                return true
            }
        })
        bannerAnimationListener = BannerAnimationListener()

        lLayoutListBannerClose = rootView.findViewById(R.id.main_llayout_list_banner_close)
        lLayoutListBannerClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The close area collapses the panel, and the COLLAPSED state callback then hides
                // the icon and drops the list adapter.
                supLayoutsliding.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
            }
        })

        ivListBannerClose = rootView.findViewById(R.id.main_iv_list_banner_close)
        // Stays hidden until the panel is dragged up past 0.8 or settles expanded.
        ivListBannerClose.setImageAlpha(0)

        lvBanner = rootView.findViewById(R.id.main_lv_banner)
        lvBanner.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                try {
                    // Items are the banner JSON objects from setListView. Only entries that have
                    // both THUMBNAIL and THUMBNAIL_TXT are forwarded to the host, as a JSON
                    // string; others ignore the tap.
                    val json = parent.adapter.getItem(position) as JSONObject
                    if (OpenriderUtil.isHasJSONData(json, "THUMBNAIL") && OpenriderUtil.isHasJSONData(json, "THUMBNAIL_TXT")) {
                        (activity as MainActivity<*>).changeMainFromFragment(json.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after the view exists because it switches the weather blocks and fills the banner
        // flipper; the pages it adds stay for the life of this view.
        hideUiLocale()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Handles only request code 148 with RESULT_OK and a non-null intent. isAdded guards
            // the requireContext calls for the toasts. The phrase matched is the first entry of
            // RecognizerIntent.EXTRA_RESULTS, the recognizer's best match.
            if (requestCode == 148 && resultCode == Activity.RESULT_OK) {
                if (isAdded) {
                    if (data != null) {
                        var sstring: ArrayList<String> = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>

                        if (sstring.size > 0) {
                            var isApply: Boolean = false
                            var state: Int = PreferenceUtil.getSpeedoMeterState(activity)
                            // Trims characters at or below the space code point from both ends.
                            // Each branch then needs all of its Korean keywords to appear anywhere
                            // in the phrase, and branches are tried in the order written, so only
                            // the first match acts.
                            var strMessage: String = sstring.get(0).trim { it <= ' ' }

                            if (strMessage.contains("주행") && strMessage.contains("시작")) {
                                // START
                                if (state == 0 || state == 3) {
                                    // Starts only when the speedometer state is 0 or 3. It replays
                                    // the start button's own click so that the same riding-mode
                                    // check runs; in any other state isApply stays false.
                                    btStartStop.performClick()
                                    isApply = true
                                }
                            } else if ((strMessage.contains("주행") || strMessage.contains("일시")) && strMessage.contains("정지") || strMessage.contains("주행") && strMessage.contains("종료")) {
                                // PAUSE & STOP
                            } else if (strMessage.contains("주행") && strMessage.contains("정보") && strMessage.contains("안내")) {
                                // 주행 정보
                                (activity as MainActivity<*>).doTTS("riding")
                                isApply = true
                            } else if (strMessage.contains("날씨") && strMessage.contains("안내")) {
                                // 날씨 정보
                                (activity as MainActivity<*>).doTTS("weather")
                                isApply = true
                            } else if (strMessage.contains("심박") && strMessage.contains("정보") && strMessage.contains("안내")) {
                                // Heart Rate Sensor 정보
                                (activity as MainActivity<*>).doTTS("hrs")
                                isApply = true
                            } else if (strMessage.contains("케이던스") && strMessage.contains("정보") && strMessage.contains("안내")) {
                                // CADENCE Sensor 정보
                                (activity as MainActivity<*>).doTTS("cadence")
                                isApply = true
                            }

                            // A phrase that matches no branch, or matches only the pause and stop
                            // branch, which sets nothing, leaves isApply false and shows the retry
                            // toast. An empty result list shows neither toast.
                            if (isApply) {
                                CustomToast(requireContext(), 0).showToast("음성 명령이 실행되었습니다.", Toast.LENGTH_SHORT)
                            } else {
                                CustomToast(requireContext(), 1).showToast("다시 시도해주세요.", Toast.LENGTH_SHORT)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()

        // nLastLayoutId is the week tab on the first start and the last successfully loaded tab
        // after that, so returning to the screen refreshes the tab that is showing.
        JobSelectHistory(nLastLayoutId)
    }

    override fun onResume() {
        super.onResume()
        try {
            // Restarts the pulse loop each time the fragment resumes; onPause stops it again.
            startBtnAnimation()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Flipping runs only while resumed and only with two or more banners, matching the
        // autoStart that hideUiLocale sets.
        if (nBannerCount > 1) {
            vfBanner.startFlipping()
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // Removes only the pending repost; rings already animating finish their current cycle.
            stopBtnAnimation()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (nBannerCount > 1) {
            vfBanner.stopFlipping()
        }
    }

    override fun onDestroy() {
        // The presentation was created in onCreate, so it is released at the matching end of the
        // lifecycle.
        activityMainArGlasses?.dismiss()
        activityMainArGlasses = null
        super.onDestroy()
    }

    override fun loadDataFragment() {
    }

    override fun title(): String {
        return "Main"
    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {
    }

    /**
     * Public entry point that reloads the tab currently shown, through the same job that onStart
     * and tab clicks use.
     */
    public fun updateHistory() {
        JobSelectHistory(nLastLayoutId)
    }

    private fun hideUiLocale() {
        try {
            // Only the exact value "ko" shows the KR block; every other language value shows the
            // global block.
            if ("ko" == preferenceUtilSetting.language) {
                sLayoutWeatherKr.visibility = View.VISIBLE
                sLayoutWeatherGlobal.visibility = View.GONE
            } else {
                sLayoutWeatherKr.visibility = View.GONE
                sLayoutWeatherGlobal.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // BANNER
        try {
            // The stored banner array gives one flipper page per entry. An empty value adds no
            // pages, and a parse error lands in the catch with nBannerCount unchanged.
            var bannerJson: String = preferenceUtilAds.banner
            if (bannerJson.length > 0) {
                var jsonBannerList: JSONArray = JSONArray(bannerJson)

                nBannerCount = jsonBannerList.length()
                // Each page stacks the BANNER image and then the BANNER_TXT image in the same
                // full-size layout, so the text image draws on top. Either image is skipped when
                // its key is missing, and the page then shows only its background color.
                for (i in 0..nBannerCount - 1) {
                    var relRl = RelativeLayout(requireContext())
                    var lpParam = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    relRl.setBackgroundResource(R.color.colorFragmentMainBackgroundBanner)

                    var jsonObject = jsonBannerList.getJSONObject(i)
                    if (OpenriderUtil.isHasJSONData(jsonObject, "BANNER")) {
                        var strBannerImageUrl: String = jsonBannerList.getJSONObject(i).getString("BANNER")
                        // Stored image paths are relative, so OpenriderConstants.AppUrl.domain()
                        // is prefixed before loading.
                        strBannerImageUrl = OpenriderConstants.AppUrl.domain() + strBannerImageUrl

                        var ivBanner = ImageView(activity)
                        var paddingPixel: Int = 10
                        // 10 dp of side padding converted to pixels: at density 3.0 that is 30 px
                        // on each side, and at 2.0 it is 20 px.
                        var paddingDp: Float = paddingPixel * resources.displayMetrics.density
                        var left: Int = Math.round(paddingDp)
                        var right: Int = Math.round(paddingDp)
                        ivBanner.setPadding(left, 0, right, 0)
                        ivBanner.setScaleType(ImageView.ScaleType.FIT_XY)
                        ivBanner.setBackgroundResource(R.color.colorFragmentMainBackgroundBanner)

                        GlideUtil.displayImage(requireContext(), strBannerImageUrl, ivBanner, 14)
                        relRl.addView(ivBanner, lpParam)
                    }

                    var jsonBannerTxt = jsonBannerList.getJSONObject(i)
                    if (OpenriderUtil.isHasJSONData(jsonBannerTxt, "BANNER_TXT")) {
                        var strBannerTxtImageUrl: String = jsonBannerList.getJSONObject(i).getString("BANNER_TXT")
                        strBannerTxtImageUrl = OpenriderConstants.AppUrl.domain() + strBannerTxtImageUrl

                        var ivBannerText = ImageView(activity)
                        var paddingPixel: Int = 10
                        var paddingDp: Float = paddingPixel * resources.displayMetrics.density
                        var left: Int = Math.round(paddingDp)
                        var right: Int = Math.round(paddingDp)
                        ivBannerText.setPadding(left, 0, right, 0)
                        ivBannerText.setScaleType(ImageView.ScaleType.FIT_XY)
                        ivBannerText.setBackgroundResource(R.color.colorFragmentMainTextBanner)

                        GlideUtil.displayImage(requireContext(), strBannerTxtImageUrl, ivBannerText, 14)
                        relRl.addView(ivBannerText, lpParam)
                    }

                    // The page's whole JSON is kept as a tag under the R.string.app_name key; the
                    // flipper's touch listener reads it back to tell the host which banner was
                    // tapped.
                    relRl.setTag(R.string.app_name, jsonBannerList.getJSONObject(i).toString())
                    vfBanner.addView(relRl)
                }

                // A single banner stays static: no auto start, interval or animations are set, and
                // onResume, onPause and the touch listener skip their flipping code.
                if (nBannerCount > 1) {
                    vfBanner.setAutoStart(true)
                    // Four seconds per page while flipping; the in and out animations start as the
                    // left pair and are swapped by onFling.
                    vfBanner.setFlipInterval(4000)
                    vfBanner.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.left_in))
                    vfBanner.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.left_out))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on lifecycleScope's main dispatcher, so the loading indicator is shown and hidden on
     * the UI thread, while loadHistoryTotals moves the database read to Dispatchers.IO. The job is
     * cancelled with the fragment's lifecycle.
     */
    fun JobSelectHistory(nLayoutId: Int): Job = lifecycleScope.launch {
        (context as MainActivity<*>).showLoading()
        loadHistoryTotals(nLayoutId)
        (context as MainActivity<*>).hideLoading()
    }

    /**
     * Sums every row of the "list" array and shows the totals in the views of the given tab.
     * loadHistoryTotals calls it only for a result whose "result" flag is true.
     */
    fun setTotalData(nLayoutId: Int, resultJSON: JSONObject) {
        try {
            var lDuration: Long = 0
            var fDistance: Double = 0.0
            var fCal: Double = 0.0
            if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                var jsonHistoryData: JSONArray = JSONArray(resultJSON.getString("list"))
                if (jsonHistoryData.length() > 0) {
                    var nCount: Int = jsonHistoryData.length()
                    for (i in 0..nCount - 1) {
                        var jsonData: JSONObject = jsonHistoryData.getJSONObject(i)
                        if (OpenriderUtil.isHasJSONData(jsonData, "DISTANCE"))
                            // Values arrive as strings and are summed as numbers: two rows with
                            // DISTANCE "1500" and "2500" give 4000.0 before conversion. A row
                            // missing a key adds nothing to that key's sum.
                            fDistance = fDistance + jsonData.getString("DISTANCE").toDouble()

                        if (OpenriderUtil.isHasJSONData(jsonData, "TIME"))
                            lDuration += jsonData.getString("TIME").toLong()

                        if (OpenriderUtil.isHasJSONData(jsonData, "KCAL"))
                            fCal = fCal + jsonData.getString("KCAL").toDouble()
                    }

                    // Week and month share one set of views, and total has its own. An id that
                    // matches none of the three tabs computes the sums but shows nothing.
                    when (nLayoutId) {
                        // Week
                        lLayoutTabWeek.id -> {
                            tvDistance.text = OpenriderUtil.convertMeterToMile(requireContext(), fDistance)
                            tvDuration.text = OpenriderUtil.convertSecondToTimeWithStringFormatMain(lDuration)
                            // Calories are truncated for display, not rounded: a sum of 201.9
                            // shows "201".
                            tvCal.text = fCal.toInt().toString()
                        }
                        // Month
                        lLayoutTabMonth.id -> {
                            tvDistance.text = OpenriderUtil.convertMeterToMile(requireContext(), fDistance)
                            tvDuration.text = OpenriderUtil.convertSecondToTimeWithStringFormatMain(lDuration)
                            tvCal.text = fCal.toInt().toString()
                        }
                        // Total
                        lLayoutTabTotal.id -> {
                            tvDistanceTotal.text = OpenriderUtil.convertMeterToMile(requireContext(), fDistance)
                            tvDurationTotal.text = OpenriderUtil.convertSecondToTimeWithStringFormatMain(lDuration)
                            tvCalTotal.text = fCal.toInt().toString()
                        }
                    }
                } else {
                    // An empty list zeroes both sets of views, whichever tab was requested; a
                    // missing list below does the same.
                    tvDistance.text = "0.00"
                    tvDuration.text = "00:00"
                    tvCal.text = "0"
                    tvDistanceTotal.text = "0.00"
                    tvDurationTotal.text = "00:00"
                    tvCalTotal.text = "0"
                }
            } else {
                tvDistance.text = "0.00"
                tvDuration.text = "00:00"
                tvCal.text = "0"
                tvDistanceTotal.text = "0.00"
                tvDurationTotal.text = "00:00"
                tvCalTotal.text = "0"
            }

            // Only the unit labels are chosen here, "I" giving miles and any other value
            // kilometres; the distance figures come from convertMeterToMile.
            if ("I" == preferenceUtilSetting.unit) {
                tvDistanceUnit.setText(getString(R.string.unit_mi))
                tvDistanceUnitTotal.setText(getString(R.string.unit_mi))
            } else {
                tvDistanceUnit.setText(getString(R.string.unit_km))
                tvDistanceUnitTotal.setText(getString(R.string.unit_km))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // These run after the try block, so the tab highlight switches even when parsing above
        // failed. Every successful history load also starts a tier refresh and a weather refresh.
        setLayoutTab(nLayoutId)
        JobSelectTier().start()
        JobSelectWeather().start()
    }

    fun setArDisplay() {
        var dm = context!!.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // Only displays of the presentation category count. The first one gets the presentation,
        // and later calls while it exists only update isArGlassesConnected.
        var displayList = dm.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION)
        if (displayList.isNotEmpty()) {
            isArGlassesConnected = true
            if (activityMainArGlasses == null) {
                activityMainArGlasses = ArMainPresentationG1(activity, displayList[0])
                activityMainArGlasses!!.show()
            }
        } else {
            isArGlassesConnected = false
        }
    }

    /**
     * Launched on Dispatchers.Default, so each UI update below goes through runOnUiThread. The
     * weather task runs with this fragment, and its result is read back from the weather
     * preference rather than returned.
     */
    fun JobSelectWeather(): Job = lifecycleScope.launch(Dispatchers.Default) {
        (context as MainActivity<*>).showLoading()

        try {
            JobSelectWeatherTask(this@MainFragment).run()
            // An empty stored value means there is nothing to apply, and only the loading
            // indicator is hidden.
            val resultJSON: JSONObject? = preferenceUtilWeather.weatherData.takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
            if (resultJSON == null) {
                activity!!.runOnUiThread {
                    (context as MainActivity<*>).hideLoading()
                }
            } else {

                activity!!.runOnUiThread {
                    applyWeatherData(resultJSON)
                    (context as MainActivity<*>).hideLoading()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // activity?. here skips the hide when the fragment has lost its activity by the time
            // of the failure.
            activity?.runOnUiThread {
                (context as MainActivity<*>).hideLoading()
            }
        }
    }

    /**
     * Applies a weather JSON to whichever block the language setting picks. Only the first entry
     * of the "weather" array is read, and a missing or empty array resets both blocks through
     * resetWeather. Pressure is always forwarded to the host, and UV and air grades are shown only
     * for "ko".
     */
    fun setWeatherData(resultJSON: JSONObject) {
        try {
            var strLanguage: String = preferenceUtilSetting.language
            if (OpenriderUtil.isHasJSONData(resultJSON, "weather")) {
                var weather = JSONArray(resultJSON.getString("weather"))
                if (weather.length() > 0) {
                    var json = weather.getJSONObject(0)
                    if (OpenriderUtil.isHasJSONData(json, "SKY_CODE")) {
                        if ("ko" == strLanguage) {
                            ivWeatherSkyCodeKr.setVisibility(View.VISIBLE)
                            var strSkyCode = json.getString("SKY_CODE")
                            ivWeatherSkyCodeKr.setImageResource(OpenriderUtil.getResourceWeatherHistoryImage(strSkyCode, 0))
                        } else {
                            ivWeatherSkyCodeGlobal.setVisibility(View.VISIBLE)
                            var strSkyCode = json.getString("SKY_CODE")
                            ivWeatherSkyCodeGlobal.setImageResource(OpenriderUtil.getResourceWeatherHistoryImage(strSkyCode, 0))
                        }
                    } else {
                        if ("ko" == strLanguage) {
                            ivWeatherSkyCodeKr.setVisibility(View.GONE)
                        } else {
                            ivWeatherSkyCodeGlobal.setVisibility(View.GONE)
                        }
                    }

                    // The ride message is shown only for "ko"; otherwise the KR view gets "-", and
                    // that view is hidden for other languages anyway.
                    if (OpenriderUtil.isHasJSONData(resultJSON, "rideMessage") && "ko" == strLanguage) {
                        tvWeatherSkyCodeKr.setText(resultJSON.getString("rideMessage"))
                    } else {
                        tvWeatherSkyCodeKr.setText("-")
                    }

                    // Temperature
                    if (OpenriderUtil.isHasJSONData(json, "T1H")) {
                        if ("ko" == strLanguage) {
                            tvWeatherT1hKr.setText(json.getString("T1H"))
                        } else {
                            tvWeatherT1hGlobal.setText(json.getString("T1H"))
                            // Only the global block caches the Celsius string and resets the
                            // toggle to Celsius, because the KR block has no unit toggle.
                            strT1h = json.getString("T1H")
                            isFahrenheit = false
                            tvWeatherT1hUnitGlobal.setText(getString(R.string.unit_c) + " | " + getString(R.string.unit_f))
                        }

                        // The temperature is also saved to the weather preference as
                        // lastTemperature, for both languages.
                        PreferenceUtilWeather(requireContext()).lastTemperature = json.getString("T1H")
                    } else {
                        if ("ko" == strLanguage) {
                            tvWeatherT1hKr.setText("-")
                        } else {
                            tvWeatherT1hGlobal.setText("-")
                        }
                    }

                    // Vec Value
                    if (OpenriderUtil.isHasJSONData(json, "VEC")) {
                        // A rotation whose start and end angles are both the VEC value, with a 1
                        // ms duration and fillAfter, leaves the arrow turned by that many degrees
                        // about its center. VEC "90" gives a quarter turn clockwise. Without VEC
                        // the arrow keeps its earlier rotation.
                        var fVecDegree = json.getString("VEC").toFloat()
                        var anim = RotateAnimation(fVecDegree, fVecDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                        anim.interpolator = LinearInterpolator()
                        anim.duration = 1
                        anim.fillAfter = true

                        if ("ko" == strLanguage) {
                            ivWeatherVecKr.startAnimation(anim)
                        } else {
                            ivWeatherVecGlobal.startAnimation(anim)
                        }
                    }

                    // Wsd Value
                    if (OpenriderUtil.isHasJSONData(json, "WSD")) {
                        // When VEC is missing, -1 is passed to getVec. The text joins getVec's
                        // result, the WSD value as given and the R.string.unit_mps string, in that
                        // order.
                        var fVec: Float = -1.0f
                        if (OpenriderUtil.isHasJSONData(json, "VEC")) {
                            fVec = json.getString("VEC").toFloat()
                        }

                        if ("ko" == strLanguage) {
                            tvWeatherWsdKr.setText(StringBuffer().append(OpenriderUtil.getVec(requireContext(), fVec)).append(json.getString("WSD")).append(getString(R.string.unit_mps)).toString())
                        } else {
                            tvWeatherWsdGlobal.setText(StringBuffer().append(OpenriderUtil.getVec(requireContext(), fVec)).append(json.getString("WSD")).append(getString(R.string.unit_mps)).toString())
                        }
                    } else {
                        if ("ko" == strLanguage) {
                            tvWeatherWsdKr.setText("-")
                        } else {
                            tvWeatherWsdGlobal.setText("-")
                        }
                    }
                } else {
                    resetWeather()
                }
            } else {
                resetWeather()
            }

            // Pressure Value
            if (OpenriderUtil.isHasJSONData(resultJSON, "SLP")) {
                (context as MainActivity<*>).setSlp(resultJSON.getString("SLP"))
            } else {
                (context as MainActivity<*>).setSlp(null)
            }

            // UV Grade
            if (OpenriderUtil.isHasJSONData(resultJSON, "uv") && ("ko" == strLanguage)) {
                // Only the first uv entry is read. DAY1 of -1 or lower shows "-". Otherwise GRADE1
                // is shown, or empty text when GRADE1 is missing. A non-numeric DAY1 ends in the
                // outer catch, and languages other than "ko" only reset the view.
                var uv = JSONArray(resultJSON.getString("uv"))
                if (uv.length() > 0) {
                    var json = uv.getJSONObject(0)
                    if (OpenriderUtil.isHasJSONData(json, "DAY1")) {
                        if (-1 >= json.getString("DAY1").toInt()) {
                            tvUvGradeKr.setText("-")
                        } else if (OpenriderUtil.isHasJSONData(json, "GRADE1")) {
                            tvUvGradeKr.setText(json.getString("GRADE1"))
                        } else {
                            tvUvGradeKr.setText("")
                        }
                    } else {
                        tvUvGradeKr.setText("-")
                    }
                } else {
                    resetUvData()
                }
            } else {
                resetUvData()
            }

            // Air Grade
            if (OpenriderUtil.isHasJSONData(resultJSON, "air") && ("ko" == strLanguage)) {
                // Only the first air entry's grade is shown, and only for "ko"; any other case
                // resets the view to "-".
                var air = JSONArray(resultJSON.getString("air"))
                if (air.length() > 0) {
                    var json = air.getJSONObject(0)
                    if (OpenriderUtil.isHasJSONData(json, "grade")) {
                        tvAirGradeKr.setText(json.getString("grade"))
                    } else {
                        tvAirGradeKr.setText("-")
                    }
                } else {
                    resetAirData()
                }
            } else {
                resetAirData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun resetWeather() {
        // Clearing strT1h disables the Fahrenheit toggle until new data arrives. UV and air grades
        // are reset by their own methods.
        strT1h = null

        // KR
        tvWeatherT1hKr.setText("-")
        tvWeatherWsdKr.setText("-")
        ivWeatherSkyCodeKr.setVisibility(View.GONE)
        tvWeatherSkyCodeKr.setText("-")

        // Global
        tvWeatherT1hGlobal.setText("-")
        tvWeatherWsdGlobal.setText("-")
        ivWeatherSkyCodeGlobal.setVisibility(View.GONE)
    }

    private fun resetUvData() {
        tvUvGradeKr.setText("-")
    }

    private fun resetAirData() {
        tvAirGradeKr.setText("-")
    }

    /**
     * Runs on the main dispatcher like JobSelectHistory; loadTier moves the network call off it
     * and then redraws the tier block.
     */
    fun JobSelectTier(): Job = lifecycleScope.launch {
        (context as MainActivity<*>).showLoading()
        loadTier()
        (context as MainActivity<*>).hideLoading()
    }

    /**
     * The selected tab gets selected state and 16 sp text, the others 14 sp. Any id other than
     * total shows the week and month container, so an unknown id leaves no tab selected but that
     * container visible. The id is always stored as nLastLayoutId.
     */
    private fun setLayoutTab(nLayoutId: Int) {
        if (nLayoutId == lLayoutTabTotal.id) {
            lLayoutTabWeek.setSelected(false)
            tvTabWeek.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            lLayoutTabMonth.setSelected(false)
            tvTabMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            lLayoutTabTotal.setSelected(true)
            tvTabTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)

            lLayoutWeekMonth.setVisibility(View.GONE)
            lLayoutTotal.setVisibility(View.VISIBLE)
        } else {
            if (nLayoutId == lLayoutTabWeek.id) {
                lLayoutTabWeek.setSelected(true)
                tvTabWeek.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
            } else {
                lLayoutTabWeek.setSelected(false)
                tvTabWeek.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            }

            if (nLayoutId == lLayoutTabMonth.id) {
                lLayoutTabMonth.setSelected(true)
                tvTabMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
            } else {
                lLayoutTabMonth.setSelected(false)
                tvTabMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            }

            lLayoutTabTotal.setSelected(false)
            tvTabTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)

            lLayoutWeekMonth.setVisibility(View.VISIBLE)
            lLayoutTotal.setVisibility(View.GONE)
        }

        nLastLayoutId = nLayoutId
    }

    fun setLayoutTier() {
        try {
            // The names, icon and colors need both tier and grade: tier "1" with grade "3" shows
            // "Bronze Ⅲ" now and "Bronze Ⅳ" next. An empty stored value skips the whole block.
            var profileTier = preferenceUtilProfile.tier
            if (profileTier.length > 0) {
                var jsonData = JSONObject(profileTier)
                if (OpenriderUtil.isHasJSONData(jsonData, "tier") && OpenriderUtil.isHasJSONData(jsonData, "grade")) {
                    var strTier = jsonData.getString("tier")
                    var strGrade = jsonData.getString("grade")
                    var strMessage = resources.getString(R.string.profile_tier_status)
                    tvTierComment.setText(String.format(strMessage, getTierName(strTier, strGrade)))
                    ivTier.setImageResource(getTierIcon(strTier, strGrade))
                    tvTierCurrent.setText(getTierName(strTier, strGrade))
                    tvTierCurrent.setTextColor(ContextCompat.getColor(requireContext(), getTierNameColor(strTier)))

                    // For tier "5", getTierNameNext would repeat "Dia", so the next label is
                    // hidden instead; this method never makes it visible again.
                    if (strTier == "5") {
                        tvTierNext.setVisibility(View.INVISIBLE)
                    } else {
                        tvTierNext.setText(getTierNameNext(strTier, strGrade))
                        tvTierNext.setTextColor(ContextCompat.getColor(requireContext(), getTierNameNextColor(strTier, strGrade)))
                    }
                }

                if (OpenriderUtil.isHasJSONData(jsonData, "gauge")) {
                    var strPercent = jsonData.getString("gauge")
                    psTier.setMax(100)
                    // The gauge may hold a decimal: "57.8" becomes 57. A value of 0 or less leaves
                    // the bar showing whatever it held before.
                    var nProgressValue = strPercent.toDouble().toInt()
                    if (nProgressValue > 0) {
                        psTier.setProgress(nProgressValue)
                    }
                }
                // The bar is disabled after every update, whether or not a gauge was present.
                psTier.setEnabled(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tier "0" and any unknown tier map to iron. Tiers "1" to "3" pick one of five grade images,
     * and any grade other than "2" to "5" falls back to grade 1. Tiers "4" and "5" each have a
     * single image.
     */
    private fun getTierIcon(tier: String, grade: String): Int {
        return when (tier) {
            "0" -> R.drawable.or_tier_img_iron
            "1" -> when (grade) {
                "2" -> R.drawable.or_tier_img_bronze_2
                "3" -> R.drawable.or_tier_img_bronze_3
                "4" -> R.drawable.or_tier_img_bronze_4
                "5" -> R.drawable.or_tier_img_bronze_5
                else -> R.drawable.or_tier_img_bronze_1
            }
            "2" -> when (grade) {
                "2" -> R.drawable.or_tier_img_silver_2
                "3" -> R.drawable.or_tier_img_silver_3
                "4" -> R.drawable.or_tier_img_silver_4
                "5" -> R.drawable.or_tier_img_silver_5
                else -> R.drawable.or_tier_img_silver_1
            }
            "3" -> when (grade) {
                "2" -> R.drawable.or_tier_img_gold_2
                "3" -> R.drawable.or_tier_img_gold_3
                "4" -> R.drawable.or_tier_img_gold_4
                "5" -> R.drawable.or_tier_img_gold_5
                else -> R.drawable.or_tier_img_gold_1
            }
            "4" -> R.drawable.or_tier_img_ruby
            "5" -> R.drawable.or_tier_img_dia
            else -> R.drawable.or_tier_img_iron
        }
    }

    private fun getTierName(tier: String, grade: String): String {
        return when (tier) {
            "0" -> "Iron"
            "1" -> when (grade) {
                "2" -> "Bronze \u2161"
                "3" -> "Bronze \u2162"
                "4" -> "Bronze \u2163"
                "5" -> "Bronze \u2164"
                else -> "Bronze \u2160"
            }
            "2" -> when (grade) {
                "2" -> "Silver \u2161"
                "3" -> "Silver \u2162"
                "4" -> "Silver \u2163"
                "5" -> "Silver \u2164"
                else -> "Silver \u2160"
            }
            "3" -> when (grade) {
                "2" -> "Gold \u2161"
                "3" -> "Gold \u2162"
                "4" -> "Gold \u2163"
                "5" -> "Gold \u2164"
                else -> "Gold \u2160"
            }
            "4" -> "Ruby"
            "5" -> "Dia"
            else -> "Iron"
        }
    }

    /**
     * Depends on the tier alone; grades within a tier share one color.
     */
    private fun getTierNameColor(tier: String): Int {
        return when (tier) {
            "0" -> R.color.colorTierTextIron
            "1" -> R.color.colorTierTextBronze
            "2" -> R.color.colorTierTextSilver
            "3" -> R.color.colorTierTextGold
            "4" -> R.color.colorTierTextRuby
            "5" -> R.color.colorTierTextDia
            else -> R.color.colorTierTextIron
        }
    }

    /**
     * Gives the name one step up. Grade 5 of a tier moves to grade Ⅰ of the next tier: tier "2"
     * grade "5" gives "Gold Ⅰ", and tier "3" grade "5" gives "Ruby". Both "4" and "5" give "Dia".
     */
    private fun getTierNameNext(tier: String, grade: String): String {
        return when (tier) {
            "0" -> "Bronze \u2160"
            "1" -> when (grade) {
                "2" -> "Bronze \u2162"
                "3" -> "Bronze \u2163"
                "4" -> "Bronze \u2164"
                "5" -> "Silver \u2160"
                else -> "Bronze \u2161"
            }
            "2" -> when (grade) {
                "2" -> "Silver \u2162"
                "3" -> "Silver \u2163"
                "4" -> "Silver \u2164"
                "5" -> "Gold \u2160"
                else -> "Silver \u2161"
            }
            "3" -> when (grade) {
                "2" -> "Gold \u2162"
                "3" -> "Gold \u2163"
                "4" -> "Gold \u2164"
                "5" -> "Ruby"
                else -> "Gold \u2161"
            }
            "4" -> "Dia"
            "5" -> "Dia"
            else -> "Bronze \u2160"
        }
    }

    /**
     * Colors the name from getTierNameNext, switching to the next tier's color exactly where that
     * name crosses into the next tier, as with grade "5".
     */
    private fun getTierNameNextColor(tier: String, grade: String): Int {
        return when (tier) {
            "0" -> R.color.colorTierTextBronze
            "1" -> when (grade) {
                "5" -> R.color.colorTierTextSilver
                else -> R.color.colorTierTextBronze
            }
            "2" -> when (grade) {
                "5" -> R.color.colorTierTextGold
                else -> R.color.colorTierTextSilver
            }
            "3" -> when (grade) {
                "5" -> R.color.colorTierTextRuby
                else -> R.color.colorTierTextGold
            }
            "4" -> R.color.colorTierTextDia
            "5" -> R.color.colorTierTextDia
            else -> R.color.colorTierTextBronze
        }
    }

    private fun startBtnAnimation() {
        try {
            // Runs the first cycle synchronously, and the runnable reposts itself after that.
            runnable.run()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopBtnAnimation() {
        try {
            handlerAnimation.removeCallbacks(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a new adapter from the stored banner array on each call, wrapped in
     * AlphaInAnimationAdapter so that rows fade in. onPanelSlide calls it only while the list has
     * no adapter.
     */
    private fun setListView() {
        try {
            var strBannerList = preferenceUtilAds.banner
            if (strBannerList.length > 0) {
                var jsonAdsList = JSONArray(strBannerList)
                if (jsonAdsList.length() > 0) {
                    var adapter: BaseAdapter = BannerListAdapter(requireContext(), jsonAdsList)
                    var animAdAdapter = AlphaInAnimationAdapter(adapter)
                    // The wrapper is given the list view it animates before it becomes that view's
                    // adapter.
                    animAdAdapter.setAbsListView(lvBanner)

                    lvBanner.adapter = animAdAdapter
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDown(e: MotionEvent?): Boolean {
        return false
    }

    /**
     * A right-to-left fling longer than 120 px and faster than 200 px/s shows the next banner with
     * the left animations, and a left-to-right one shows the previous banner with the right
     * animations. The chosen animations stay on the flipper, so later automatic flips use them
     * until the next swipe. Returning true makes the touch listener skip the tap.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        try {
            if (e1!!.x - e2!!.x > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) { // 오른쪽에서 왼쪽으로 스크롤
                vfBanner.setInAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.left_in))
                vfBanner.setOutAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.left_out))
                vfBanner.inAnimation.setAnimationListener(bannerAnimationListener)
                vfBanner.showNext()

                return true
            } else if (e2.x - e1.x > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) { // 왼쪽에서 오른쪽으로 스크롤
                vfBanner.setInAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.right_in))
                vfBanner.setOutAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.right_out))
                vfBanner.inAnimation.setAnimationListener(bannerAnimationListener)
                vfBanner.showPrevious()

                return true
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun onShowPress(e: MotionEvent?) {
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent?) {
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    private class BannerAnimationListener : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
        }

        override fun onAnimationStart(animation: Animation?) {
        }
    }

    /**
     * Rows reuse convertView, with a ViewHolder stored in its tag. Each row loads THUMBNAIL into
     * the image view and THUMBNAIL_TXT into the content view, with the app domain prefixed to both
     * paths.
     */
    class BannerListAdapter constructor(context: Context, list: JSONArray) : BaseJsonAdapter(context, list) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            var holder: ViewHolder? = null
            if (convertView == null) {
                convertView = inflater!!.inflate(R.layout.list_item_main_banner, parent, false)
                holder = ViewHolder()
                holder!!.ivImage = convertView!!.findViewById(R.id.list_item_main_banner_image)
                holder!!.ivContent = convertView!!.findViewById(R.id.list_item_main_banner_content)

                convertView.tag = holder
            } else holder = convertView.tag as ViewHolder

            try {
                // Items are the JSONObjects of the array passed to the constructor.
                val item = getItem(position) as JSONObject
                if (OpenriderUtil.isHasJSONData(item, "THUMBNAIL")) {
                    var strImageUrl = item.getString("THUMBNAIL")
                    GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + strImageUrl, holder!!.ivImage, 17)
                }

                if (OpenriderUtil.isHasJSONData(item, "THUMBNAIL_TXT")) {
                    var strImageUrl = item.getString("THUMBNAIL_TXT")
                    GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + strImageUrl, holder!!.ivContent, 17)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return convertView
        }

        private inner class ViewHolder {
            var ivImage: ImageView? = null
            var ivContent: ImageView? = null
        }
    }
}


/**
 * Reads the tab ids and builds the DAO on the caller's dispatcher, then queries on Dispatchers.IO.
 * "W" and "M" select week and month rows, and total uses selectSyncHistoryList. Any other id keeps
 * the empty JSONObject, which has no "result", so nothing changes.
 */
private suspend fun MainFragment.loadHistoryTotals(nLayoutId: Int) {
    val lLayoutIdWeek = lLayoutTabWeek.id
    val lLayoutIdMonth = lLayoutTabMonth.id
    val lLayoutIdTotal = lLayoutTabTotal.id
    var resultJSON = JSONObject()
    val historyDAO = HistoryDAO(requireContext())
    withContext(Dispatchers.IO) {
        try {
            if (nLayoutId == lLayoutIdWeek) {
                resultJSON = historyDAO.selectMyHistoryList("W")
            } else if (nLayoutId == lLayoutIdMonth) {
                resultJSON = historyDAO.selectMyHistoryList("M")
            } else if (nLayoutId == lLayoutIdTotal) {
                resultJSON = historyDAO.selectSyncHistoryList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    try {
        // isAdded is checked again because the fragment may have been detached during the read; a
        // false or missing "result" leaves the screen and nLastLayoutId as they were.
        if (isAdded && OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
            setTotalData(nLayoutId, resultJSON)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Requests the tier for the stored member sequence on Dispatchers.Default. A failed or false
 * result leaves the screen as it was.
 */
private suspend fun MainFragment.loadTier() {
    val requestJSON = JSONObject()
    var resultJSON = JSONObject()
    val tierService = TierService(requireContext())
    withContext(Dispatchers.Default) {
        try {
            requestJSON.put("memberSeq", preferenceUtilProfile.seq)
            resultJSON = tierService.selectTier(requestJSON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    try {
        if (isAdded && OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
            if (OpenriderUtil.isHasJSONData(resultJSON, "tier")) {
                // The tier object is cached with the current time in milliseconds as tierTime, and
                // setLayoutTier then reads it back from preferences. A true result without "tier"
                // just redraws the cached tier.
                preferenceUtilProfile.tierTime = System.currentTimeMillis().toString()
                preferenceUtilProfile.tier =
                    resultJSON.getJSONObject("tier").toString()
            }
            setLayoutTier()
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

/**
 * Bridge used by JobSelectWeather, which passes only a non-null object. The !! would throw on
 * null, and setWeatherData catches its own parsing errors.
 */
private fun MainFragment.applyWeatherData(resultJSON: JSONObject?) {
    setWeatherData(resultJSON!!)
}
