package kr.co.telbera.openrider.service.main.fragment

import kotlin.jvm.internal.Ref
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.speech.RecognizerIntent
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.firebase.analytics.FirebaseAnalytics
import com.ssomai.android.scalablelayout.ScalableLayout
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne
import kr.co.telbera.openrider.common.preference.PreferenceUtil
import kr.co.telbera.openrider.common.preference.PreferenceUtilAds
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.preference.PreferenceUtilWeather
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.utils.PermissionUtil
import kr.co.telbera.openrider.common.view.CustomNestedScrollView
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.common.view.Ycd_BottomSheetBehavior
import kr.co.telbera.openrider.service.course.activity.CourseMapActivity
import kr.co.telbera.openrider.service.history.dao.HistoryDAO
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.main.bean.DataBean
import kr.co.telbera.openrider.service.weather.activity.WeatherActivity
import kr.co.telbera.openrider.service.weather.service.WeatherService

import org.json.JSONArray
import org.json.JSONObject

class MainHomeFragment : BaseFragment() {

    val TAG_KEY_SEQ = 1000
    val TAG_KEY_NAME = 2000
    var nBannerCount = 0

    lateinit var tvBannerCount: TextView
    lateinit var tvAirGrade: TextView
    lateinit var tvUvGrade: TextView
    lateinit var ivStartStop: ImageView
    lateinit var sLayoutWeather: ScalableLayout
    lateinit var ivWeatherSkyCode: ImageView
    lateinit var tvWeatherSkyCode: TextView
    var isRefreshing = false
    lateinit var tvWeatherT1h: TextView
    lateinit var tvWeatherWsd: TextView
    lateinit var ivWeatherVec: ImageView
    lateinit var banner: Banner<DataBean, BannerImageAdapter<DataBean>>
    var weatherData: JSONObject? = null
    lateinit var tvHistoryDistance: TextView
    lateinit var tvHistoryDistanceUnit: TextView
    lateinit var lLayoutCourse: LinearLayout
    var resultJSONArray: JSONArray? = null

    var strT1h: String? = null

    var SWIPE_MIN_DISTANCE = 120
    var SWIPE_THRESHOLD_VELOCITY = 200

    lateinit var preferenceUtilWeather: PreferenceUtilWeather
    lateinit var preferenceUtilSetting: PreferenceUtilSetting
    lateinit var preferenceUtilProfile: PreferenceUtilProfile
    lateinit var preferenceUtilSpeedometer: PreferenceUtilSpeedometer
    lateinit var preferenceUtilAds: PreferenceUtilAds

    lateinit var ivActionbarLogo: ImageView
    var bottomSheetBehavior: Ycd_BottomSheetBehavior<ConstraintLayout>? = null
    var heightRoundTopLayout = 0
    var heightRidingStartButton = 0
    var heightWeatherLayout = 0

    var bottomSheet_OriginHeight = 0
    var bottomSheet_OverScrollHeight = 0

    var isFahrenheit = false
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Analytics failures are only logged so that they never stop the fragment from being
            // created.
            firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
            firebaseAnalytics.setUserProperty("profile_uuid", OpenriderUtil.firebaseEventUserProperty(PreferenceUtilProfile((requireActivity())).uuid))
            val params = Bundle()
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "gnb_home")
            params.putString("timestamp", OpenriderUtil.makeStartTime())
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewFragmentMainHome = inflater.inflate(R.layout.fragment_main_home, container, false)

        // Adds the light-status-bar flag and keeps the other system UI flags as they were.
        activity?.window?.decorView?.let { decorView ->
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        var rootHeight = 0
        // Captured by the banner layout listener below to compute the bottom sheet peek height.
        viewFragmentMainHome.addOnLayoutChangeListener(View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom -> rootHeight = viewFragmentMainHome.height })
        preferenceUtilWeather = PreferenceUtilWeather(requireContext())
        preferenceUtilSetting = PreferenceUtilSetting(requireContext())
        preferenceUtilProfile = PreferenceUtilProfile(requireContext())
        preferenceUtilSpeedometer = PreferenceUtilSpeedometer(requireContext())
        preferenceUtilAds = PreferenceUtilAds(requireContext())

        val sLayoutActionBar = viewFragmentMainHome.findViewById<ScalableLayout>(R.id.home_slayout_actionbar)
        val sLayoutRoundTop = viewFragmentMainHome.findViewById<ScalableLayout>(R.id.home_slayout_round_top)
        val rfivRound = viewFragmentMainHome.findViewById<ImageView>(R.id.home_iv_round)
        tvBannerCount = viewFragmentMainHome.findViewById(R.id.home_tv_bannner_count)
        banner = viewFragmentMainHome.findViewById(R.id.home_banner)
        banner.removeIndicator()
        sLayoutWeather = viewFragmentMainHome.findViewById(R.id.home_slayout_weather)
        sLayoutWeather.setOnClickListener(View.OnClickListener {
            try {

                firebaseAnalytics.setUserProperty("profile_uuid", OpenriderUtil.firebaseEventUserProperty(PreferenceUtilProfile((requireActivity())).uuid))
                val params = Bundle()
                params.putString("page_type", "weather")
                params.putString("timestamp", OpenriderUtil.makeStartTime())
                firebaseAnalytics.logEvent("a_home", params)



            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // Opening the weather screen is tried even when logging the analytics event
                // failed.
                val intent = Intent(activity as Context, WeatherActivity::class.java)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        ivWeatherSkyCode = viewFragmentMainHome.findViewById(R.id.home_iv_weather_sky_code)
        tvWeatherSkyCode = viewFragmentMainHome.findViewById(R.id.home_tv_weather_sky_code)
        tvWeatherT1h = viewFragmentMainHome.findViewById(R.id.home_tv_weather_t1h)
        ivWeatherVec = viewFragmentMainHome.findViewById(R.id.home_iv_weather_vec)
        tvWeatherWsd = viewFragmentMainHome.findViewById(R.id.home_tv_weather_wsd)
        tvAirGrade = viewFragmentMainHome.findViewById(R.id.home_tv_air_grade)
        tvUvGrade = viewFragmentMainHome.findViewById(R.id.home_tv_uv_grade)

        ivStartStop = viewFragmentMainHome.findViewById(R.id.home_iv_start_play)
        ivStartStop.setOnClickListener(View.OnClickListener {
            try {
                val isPermissionAccessFineLocation = PermissionUtil.checkPermissionAccessFineLocation(requireActivity())
                val isPermissionAccessCoarseLocation = PermissionUtil.checkPermissionAccessCoarseLocation(requireActivity())
                var isPermissionAccessBackgroundLocation = true
                // Background location is checked only on API 29. On every other version it counts
                // as granted here.
                if (Build.VERSION.SDK_INT == 29) {
                     isPermissionAccessBackgroundLocation = PermissionUtil.checkPermissionAccessBackgroundLocation(requireActivity())
                }
                // If any required location permission is missing, only an explanatory dialog is
                // shown and the riding start is abandoned.
                if (!isPermissionAccessFineLocation || !isPermissionAccessCoarseLocation || !isPermissionAccessBackgroundLocation) {
                    //위치권한 부여 요청
                    val title = resources.getString(R.string.permission_gps_title)
                    val content = resources.getString(R.string.permission_gps_content)
                    val btnName = resources.getString(R.string.common_btn_ok)
                    DialogUtil.showDialogAnswerOne(context, title, content, btnName, object : InterfaceDialogAnswerOne {
                        override fun onClick() {}
                    })
                    return@OnClickListener
                }
            } catch (e: Exception) {
                // Any failure during the permission check also abandons the start, without
                // logging.
                return@OnClickListener
            }
            try {
                firebaseAnalytics.setUserProperty("profile_uuid", OpenriderUtil.firebaseEventUserProperty(PreferenceUtilProfile((requireActivity())).uuid))
                val params = Bundle()
                params.putString("page_type", "riding")
                params.putString("timestamp", OpenriderUtil.makeStartTime())
                firebaseAnalytics.logEvent("a_home", params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                val strCurrentRidingMode = preferenceUtilSpeedometer.ridingMode
                val currentSpeedoMeterState = preferenceUtilSpeedometer.speedoMeterState
                // An outdoor riding start is refused while the speedometer reports mode "IC" with
                // a non-zero state.
                if ("IC" == strCurrentRidingMode && currentSpeedoMeterState != 0) {
                    CustomToast(requireContext()).showToast("현재 진행중인 라이딩을 종료 후 다시 시도해주세요.", 0)
                } else {
                    (activity as MainActivity<*>).callFragment(5)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

        val ivFloatingRidingStart = viewFragmentMainHome.findViewById<ImageView>(R.id.home_iv_floating_riding_start)
        ivFloatingRidingStart.setOnClickListener(View.OnClickListener {
            try {
                // The floating button reuses the main start button's click handling, including the
                // permission and riding-state checks.
                ivStartStop.performClick()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

        val bottomSheet = viewFragmentMainHome.findViewById<CustomNestedScrollView>(R.id.home_recommend_bottomsheet)
        bottomSheet.addOnLayoutChangeListener(View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (bottomSheet.height != bottomSheet_OriginHeight + bottomSheet_OverScrollHeight) {
                if (bottomSheet.height > 0) {
                    bottomSheet_OriginHeight = bottomSheet.height
                }
            }
            heightRoundTopLayout = sLayoutRoundTop.height
            heightWeatherLayout = sLayoutWeather.height
            heightRidingStartButton = ivStartStop.height
            try {
                // The round height passed to the sheet is the round top layout's height minus the
                // round image's height. Layout failures here are ignored.
                bottomSheet.setRoundHeight((sLayoutRoundTop.height - rfivRound.height))
            } catch (e: Exception) {
            }
        })
        // The floating start button appears only while scrolling down past 400 px and hides only
        // while scrolling up below 400 px. A scroll that stops exactly at 400 leaves it as it was.
        bottomSheet.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (oldScrollY < scrollY) {
                if (scrollY > 400) {
                    ivFloatingRidingStart.visibility = View.VISIBLE
                }
            } else if (oldScrollY > scrollY) {
                if (scrollY < 400) {
                    ivFloatingRidingStart.visibility = View.GONE
                }
            }
        })

        val sLayoutBanner = viewFragmentMainHome.findViewById<ScalableLayout>(R.id.home_slayout_banner)
        val bottomLayoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        bottomSheetBehavior = Ycd_BottomSheetBehavior<ConstraintLayout>()
        // The behavior and its callback are attached before any layout pass, so the peek height
        // set later applies to this behavior.
        bottomSheetBehavior?.setExpandRatio(0.2f)
        bottomLayoutParams.behavior = bottomSheetBehavior
        bottomSheetBehavior!!.setBottomSheetCallback(BottomSheetSlideCallback(bottomSheet, this, sLayoutActionBar))
        sLayoutBanner.addOnLayoutChangeListener(View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (bottomSheetBehavior != null && v.height > 0) {
                // The peek height is the root height minus the banner height plus the round top
                // height. For example, 2000 − 600 + 80 = 1480 px. rootHeight is whatever the
                // root's layout listener last recorded.
                bottomSheetBehavior!!.setPeekHeight((rootHeight - sLayoutBanner.height).toInt() + sLayoutRoundTop.height)
            }
        })
        viewFragmentMainHome.findViewById<ImageView>(R.id.home_iv_campaign)
                .setOnClickListener(View.OnClickListener {
                    try {
                        firebaseAnalytics.setUserProperty("profile_uuid", OpenriderUtil.firebaseEventUserProperty(PreferenceUtilProfile((requireActivity())).uuid))
                        val params = Bundle()
                        params.putString("page_type", "campaign")
                        params.putString("timestamp", OpenriderUtil.makeStartTime())
                        firebaseAnalytics.logEvent("a_home", params)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        (activity as MainActivity<*>).selectBottomNavigation(2)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
        viewFragmentMainHome.findViewById<ImageView>(R.id.home_iv_route)
                .setOnClickListener(View.OnClickListener {
                    try {
                        firebaseAnalytics.setUserProperty("profile_uuid", OpenriderUtil.firebaseEventUserProperty(preferenceUtilProfile.uuid))
                        val params = Bundle()
                        params.putString("page_type", "gnb_home")
                        params.putString("timestamp", OpenriderUtil.makeStartTime())
                        firebaseAnalytics.logEvent("a_navi", params)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        (activity as MainActivity<*>).callActivity(7)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
        tvHistoryDistance = viewFragmentMainHome.findViewById(R.id.home_tv_history_distance)
        tvHistoryDistanceUnit = viewFragmentMainHome.findViewById(R.id.home_tv_history_distance_unit)
        viewFragmentMainHome.findViewById<ImageView>(R.id.home_iv_history)
                .setOnClickListener(View.OnClickListener {
                    try {
                        firebaseAnalytics.setUserProperty("profile_uuid", OpenriderUtil.firebaseEventUserProperty(PreferenceUtilProfile((requireActivity())).uuid))
                        val params = Bundle()
                        params.putString("page_type", "my_record_list")
                        params.putString("timestamp", OpenriderUtil.makeStartTime())
                        firebaseAnalytics.logEvent("a_home", params)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        (activity as MainActivity<*>).callActivity(8)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })

        viewFragmentMainHome.findViewById<ImageView>(R.id.home_iv_indoor)
                .setOnClickListener(View.OnClickListener {
                    try {

                        firebaseAnalytics.setUserProperty("profile_uuid", OpenriderUtil.firebaseEventUserProperty(PreferenceUtilProfile((requireActivity())).uuid))
                        val params = Bundle()
                        params.putString("page_type", "indoor_riding")
                        params.putString("timestamp", OpenriderUtil.makeStartTime())
                        firebaseAnalytics.logEvent("a_home", params)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        val strCurrentRidingMode = preferenceUtilSpeedometer.ridingMode
                        val currentSpeedoMeterState = preferenceUtilSpeedometer.speedoMeterState
                        // Indoor riding is refused while mode "OC" has a non-zero state. It also
                        // requires at least one stored CSC or speed sensor address.
                        if ("OC" == strCurrentRidingMode && currentSpeedoMeterState != 0) {
                            CustomToast(requireContext()).showToast("현재 진행중인 라이딩을 종료 후 다시 시도해주세요.", 0)
                        } else if (preferenceUtilSetting.bleCscAddress.isEmpty() && preferenceUtilSetting.bleSpeedAddress.isEmpty()) {
                            DialogUtil.showDialogAnswerOne(requireContext(), "", "실내라이딩은 센서가 필요해요. \n" + "연결된 센서가 없어요.",
                                    getString(R.string.common_btn_ok), object : InterfaceDialogAnswerOne {
                                override fun onClick() {}
                            })
                        } else {
                            (activity as MainActivity<*>).callFragment(6)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })

        viewFragmentMainHome.findViewById<TextView>(R.id.home_tv_course)
                .setOnClickListener(View.OnClickListener {

                    try {
                        firebaseAnalytics.setUserProperty("profile_uuid", OpenriderUtil.firebaseEventUserProperty(PreferenceUtilProfile((requireActivity())).uuid))
                        val params = Bundle()
                        params.putString("page_type", "recommend_course_list")
                        params.putString("timestamp", OpenriderUtil.makeStartTime())
                        firebaseAnalytics.logEvent("a_home", params)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        (activity as MainActivity<*>).selectBottomNavigation(1)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                })
        lLayoutCourse = viewFragmentMainHome.findViewById(R.id.home_llayout_course)

        setBannerData()

        JobSelectWeather().start()
        JobSelectHistory().start()
        JobSelectCourse().start()

        return viewFragmentMainHome
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only speech-recognition results for request code 148 are handled. Of those, only the
        // first candidate is used.
        if (requestCode == 148 && resultCode == Activity.RESULT_OK) {
            try {
                if (isAdded && data != null) {
                    val sttResultList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!!
                    if (sttResultList.size > 0) {
                        var isSttCommand = false
                        val currentSpeedoMeterState = PreferenceUtil.getSpeedoMeterState(activity as Context)
                        // Leading and trailing characters up to and including space, which covers
                        // control characters, are stripped before matching.
                        val strSttText = sttResultList[0].trim { it <= ' ' }

                        if (strSttText.contains("주행") && strSttText.contains("시작")) {
                            // Saying "start riding" acts only when the speedometer state is 0 or
                            // 3, and it goes through the same checks as tapping the start button.
                            if (currentSpeedoMeterState == 0 || currentSpeedoMeterState == 3) {
                                isSttCommand = true
                                ivStartStop.performClick()
                            }
                        } else if (((strSttText.contains("주행") || strSttText.contains("일시")) && strSttText.contains("정지"))
                                || strSttText.contains("주행") && strSttText.contains("종료")) {
                            // 정지·종료 명령은 이 화면에서 실행하지 않음
                        } else if (strSttText.contains("주행") && strSttText.contains("정보") && strSttText.contains("안내")) {
                            isSttCommand = true
                            (activity as MainActivity<*>).doTTS("riding")
                        } else if (strSttText.contains("날씨") && strSttText.contains("안내")) {
                            isSttCommand = true
                            (activity as MainActivity<*>).doTTS("weather")
                        } else if (strSttText.contains("심박") && strSttText.contains("정보") && strSttText.contains("안내")) {
                            isSttCommand = true
                            (activity as MainActivity<*>).doTTS("hrs")
                        } else if (strSttText.contains("케이던스") && strSttText.contains("정보") && strSttText.contains("안내")) {
                            isSttCommand = true
                            (activity as MainActivity<*>).doTTS("cadence")
                        }
                        // Any recognised command shows the success toast. Everything else,
                        // including an allowed phrase in the wrong state, shows the retry toast.
                        if (isSttCommand) {
                            CustomToast(requireContext()).showToast("음성 명령이 실행되었습니다.", 0)
                        } else {
                            CustomToast(requireContext()).showToast("다시 시도해주세요.", 0)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            // The try blocks cover the case where the banner was never initialised because the
            // view was not created. In that case the lateinit access throws and the exception is
            // ignored.
            banner.start()
        } catch (e: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            banner.stop()
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            banner.destroy()
        } catch (e: Exception) {
        }
    }

    fun updateHistory() {
        JobSelectHistory().start()
    }

    fun setBannerData() {
        try {
            val strBanner = preferenceUtilAds.banner
            if (strBanner.isNotEmpty()) {
                val bannerJSONArray = JSONArray(strBanner)
                nBannerCount = bannerJSONArray.length()
                // The counter total is the full array length, including entries without a "BANNER"
                // key. For example, 3 entries with one missing "BANNER" give 2 pages but the text
                // "1 / 3".
                tvBannerCount.text = "1 / $nBannerCount"
                val list: MutableList<DataBean> = ArrayList<DataBean>()
                for (i in 0 until nBannerCount) {
                    if (OpenriderUtil.isHasJSONData(bannerJSONArray.getJSONObject(i), "BANNER")) {
                        val strThumbnail = bannerJSONArray.getJSONObject(i).getString("BANNER")
                        // The image URL is the app domain plus the relative "BANNER" path, and the
                        // full JSON object is kept with each item.
                        list.add(DataBean(OpenriderConstants.AppUrl.domain() + strThumbnail, bannerJSONArray.getJSONObject(i).toString(), null, 1))
                    }
                }
                // Registering the activity as lifecycle observer lets the banner follow the
                // activity's lifecycle, in addition to the explicit start, stop and destroy calls.
                banner.addBannerLifecycleObserver(this@MainHomeFragment.activity as LifecycleOwner?)
                        .setIndicator(CircleIndicator(this@MainHomeFragment.activity as Context?))
                        .setAdapter(BannerDataAdapter(list, this))
                        .addOnPageChangeListener(object : OnPageChangeListener {
                            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                            override fun onPageSelected(position: Int) {
                                // Page positions are zero-based, so position 0 displays "1 / n".
                                tvBannerCount.text = "${(position + 1)} / $nBannerCount"
                            }

                            override fun onPageScrollStateChanged(state: Int) {}
                        })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the first element of the "weather", "air" and "uv" arrays is used. A missing or empty
     * weather array clears the weather views through resetWeather.
     */
    fun setWeatherData(resultJSON: JSONObject) {
        try {
            val strLanguageCode = preferenceUtilSetting.language
            if (OpenriderUtil.isHasJSONData(resultJSON, "weather")) {
                val strWeatherData = resultJSON.getString("weather")
                val JsonWeatherList = JSONArray(strWeatherData)
                if (JsonWeatherList.length() > 0) {
                    val JsonWeather = JsonWeatherList.getJSONObject(0)
                    ivWeatherSkyCode.visibility = View.VISIBLE
                    if (OpenriderUtil.isHasJSONData(JsonWeather, "SKY_CODE")) {
                        val strSkyCode = JsonWeather.getString("SKY_CODE")
                        ivWeatherSkyCode.setImageResource(OpenriderUtil.getResourceWeatherHistoryImage(strSkyCode, 0))
                    } else {
                        // An empty sky code selects the image for missing information.
                        ivWeatherSkyCode.setImageResource(OpenriderUtil.getResourceWeatherHistoryImage("", 0)) //정보 없는 이미지 설정
                    }
                    if (OpenriderUtil.isHasJSONData(resultJSON, "rideMessage")) {
                        val strRideMessage = resultJSON.getString("rideMessage")
                        tvWeatherSkyCode.text = strRideMessage
                    } else {
                        tvWeatherSkyCode.text = "날씨 정보를 불러올 수 없어요"
                    }
                    if (OpenriderUtil.isHasJSONData(JsonWeather, "T1H")) {
                        tvWeatherT1h.text = JsonWeather.getString("T1H") + getString(R.string.unit_temperature)
                        // The temperature is also saved as the last known temperature whenever it
                        // is shown.
                        PreferenceUtilWeather(requireContext()).lastTemperature = JsonWeather.getString("T1H")
                    } else {
                        tvWeatherT1h.text = "-"
                    }
                    if (OpenriderUtil.isHasJSONData(JsonWeather, "VEC")) {
                        val strWeatherVec = JsonWeather.getString("VEC")
                        val fWeatherVec = strWeatherVec.toFloat()
                        // Starting and ending at the same angle with a 1 ms duration and fillAfter
                        // turns the arrow to the wind direction almost at once and keeps it there.
                        // For example, VEC "90" leaves it rotated 90° about its centre.
                        val rotateAnimation = RotateAnimation(fWeatherVec, fWeatherVec, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f)
                        rotateAnimation.interpolator = LinearInterpolator()
                        rotateAnimation.duration = 1
                        rotateAnimation.fillAfter = true
                        ivWeatherVec.startAnimation(rotateAnimation)
                    }
                    if (OpenriderUtil.isHasJSONData(JsonWeather, "WSD")) {
                        // The value −1 is passed to getVec when no direction is available. The
                        // speed text is still shown.
                        var fWeatherVec = -1f
                        if (OpenriderUtil.isHasJSONData(JsonWeather, "VEC")) {
                            val strWeatherVec = JsonWeather.getString("VEC")
                            fWeatherVec = strWeatherVec.toFloat()
                        }
                        tvWeatherWsd.text = StringBuffer().append(OpenriderUtil.getVec(requireContext(), fWeatherVec))
                                .append(JsonWeather.getString("WSD"))
                                .append(getString(R.string.unit_mps)).toString()
                    } else {
                        tvWeatherWsd.text = "-"
                    }
                } else {
                    resetWeather()
                }
            } else {
                resetWeather()
            }
            if (OpenriderUtil.isHasJSONData(resultJSON, "SLP")) {
                val strSlp = resultJSON.getString("SLP")
                (context as MainActivity<*>).setSlp(strSlp)
            } else {
                (context as MainActivity<*>).setSlp(null)
            }
            // Air quality and UV are shown only when the app language is "ko". Otherwise both are
            // reset to "-".
            if (OpenriderUtil.isHasJSONData(resultJSON, "air") && "ko" == strLanguageCode) {
                val strAir = resultJSON.getString("air")
                val JsonAirList = JSONArray(strAir)
                if (JsonAirList.length() > 0) {
                    val JsonAir = JsonAirList.getJSONObject(0)
                    if (OpenriderUtil.isHasJSONData(JsonAir, "grade") && OpenriderUtil.isHasJSONData(JsonAir, "khai")) {
                        tvAirGrade.text = JsonAir.getString("grade")
                        val strAirKahi = JsonAir.getString("khai")
                        tvAirGrade.setTextColor(getAirGradeTextColor(strAirKahi))
                    } else {
                        resetAirData()
                    }
                } else {
                    resetAirData()
                }
            } else {
                resetAirData()
            }
            if (OpenriderUtil.isHasJSONData(resultJSON, "uv") && "ko" == strLanguageCode) {
                val strUv = resultJSON.getString("uv")
                val JsonUvList = JSONArray(strUv)
                if (JsonUvList.length() > 0) {
                    val JsonUv = JsonUvList.getJSONObject(0)
                    if (OpenriderUtil.isHasJSONData(JsonUv, "DAY1")) {
                        // A UV grade is shown only when both GRADE1 and DAY1 are present. DAY1
                        // picks the colour.
                        if (OpenriderUtil.isHasJSONData(JsonUv, "GRADE1") && OpenriderUtil.isHasJSONData(JsonUv, "DAY1")) {
                            tvUvGrade.text = JsonUv.getString("GRADE1")
                            val strUvDay = JsonUv.getString("DAY1")
                            tvUvGrade.setTextColor(getUvGradeTextColor(strUvDay))
                        } else {
                            resetUvData()
                        }
                    } else {
                        resetUvData()
                    }
                } else {
                    resetUvData()
                }
            } else {
                resetUvData()
            }
        } catch (e: Exception) {
            // A non-numeric khai, DAY1 or VEC value throws here. The views updated before that
            // point keep their new values.
            e.printStackTrace()
        }
    }

    /**
     * The colour follows the khai value: 0–50 is level 1, 51–100 level 2, 101–150 level 3, 151–200
     * level 4 and 201 or more level 5. Negative values get the disabled colour. toInt throws on
     * non-integer text.
     */
    fun getAirGradeTextColor(strAirKahi: String): Int {
        val iAirKhai = strAirKahi.toInt()
        return if (iAirKhai in 0..50) {
            ContextCompat.getColor(requireActivity(), R.color.colorTextMainWeatherGradeLv1Ynd)
        } else if (iAirKhai in 51..100) {
            ContextCompat.getColor(requireActivity(), R.color.colorTextMainWeatherGradeLv2Ynd)
        } else if (iAirKhai in 101..150) {
            ContextCompat.getColor(requireActivity(), R.color.colorTextMainWeatherGradeLv3Ynd)
        } else if (iAirKhai in 151..200) {
            ContextCompat.getColor(requireActivity(), R.color.colorTextMainWeatherGradeLv4Ynd)
        } else if (iAirKhai >= 201) {
            ContextCompat.getColor(requireActivity(), R.color.colorTextMainWeatherGradeLv5Ynd)
        } else {
            ContextCompat.getColor(requireActivity(), R.color.colorTextWhiteDisable1Ynd)
        }
    }

    /**
     * The UV level follows the index: 0–2, 3–5, 6–7, 8–9 and 10 or more map to levels 1 to 5.
     * Negative values get the disabled colour.
     */
    fun getUvGradeTextColor(strUvDay: String): Int {
        val iUvDay = strUvDay.toInt()
        return if (iUvDay in 0..2) {
            ContextCompat.getColor(requireActivity(), R.color.colorTextMainWeatherGradeLv1Ynd)
        } else if (iUvDay in 3..5) {
            ContextCompat.getColor(requireActivity(), R.color.colorTextMainWeatherGradeLv2Ynd)
        } else if (iUvDay in 6..7) {
            ContextCompat.getColor(requireActivity(), R.color.colorTextMainWeatherGradeLv3Ynd)
        } else if (iUvDay in 8..9) {
            ContextCompat.getColor(requireActivity(), R.color.colorTextMainWeatherGradeLv4Ynd)
        } else if (iUvDay >= 10) {
            ContextCompat.getColor(requireActivity(), R.color.colorTextMainWeatherGradeLv5Ynd)
        } else {
            ContextCompat.getColor(requireActivity(), R.color.colorTextWhiteDisable1Ynd)
        }
    }

    /**
     * Clears the stored temperature string and hides the sky icon. Temperature, wind and message
     * are shown as "-".
     */
    fun resetWeather() {
        strT1h = null
        tvWeatherT1h.text = "-"
        tvWeatherWsd.text = "-"
        ivWeatherSkyCode.visibility = View.GONE //숨김이미지 설정
        tvWeatherSkyCode.text = "-"
    }

    fun resetUvData() {
        tvUvGrade.text = "-"
        tvUvGrade.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhiteDisable1Ynd))
    }

    fun resetAirData() {
        tvAirGrade.text = "-"
        tvAirGrade.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhiteDisable1Ynd))
    }

    fun setHistoryData(resultJSON: JSONObject) {
        try {
            var fTotalDistance = 0.0
            if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                val JSONHistoryArr = JSONArray(resultJSON.getString("list"))
                if (JSONHistoryArr.length() > 0) {
                    val JSONHistory = JSONHistoryArr.getJSONObject(0)
                    if (OpenriderUtil.isHasJSONData(JSONHistory, "TOTAL_DISTANCE")) {
                        fTotalDistance = JSONHistory.getString("TOTAL_DISTANCE").toDouble()
                    }
                    // When TOTAL_DISTANCE is absent, 0.0 metres is converted and shown.
                    tvHistoryDistance.text = OpenriderUtil.convertMeterToMile(requireContext(), fTotalDistance)
                } else {
                    tvHistoryDistance.text = "0"
                }
            } else {
                tvHistoryDistance.text = "0"
            }
            // Unit setting "I" shows miles. Any other value shows kilometres.
            if ("I" == preferenceUtilSetting.unit) {
                tvHistoryDistanceUnit.text = getString(R.string.unit_mi)
            } else {
                tvHistoryDistanceUnit.text = getString(R.string.unit_km)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setCourseData(resultJSON: JSONObject) {
        // getBoolean throws if "result" is absent. The only caller in this file checks for the key
        // first.
        if (resultJSON.getBoolean("result")) {
            if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                resultJSONArray = JSONArray(resultJSON.getString("list"))
                if (resultJSONArray != null) {
                    val layoutInflater: LayoutInflater = LayoutInflater.from(requireContext())
                    for (i in 0 until resultJSONArray!!.length()) {
                        val JSONCourse = resultJSONArray!!.getJSONObject(i)
                        val view = layoutInflater.inflate(R.layout.list_item_course, null)
                        val ivImage: ImageView = view.findViewById(R.id.list_item_course_iv_course)
                        ivImage.setClipToOutline(true)
                        val tvName = view.findViewById<TextView>(R.id.list_item_course_tv_course_name)
                        val tvDistance = view.findViewById<TextView>(R.id.list_item_course_tv_distance)
                        val tvNickName = view.findViewById<TextView>(R.id.list_item_course_tv_nick_name)
                        val tvScore = view.findViewById<TextView>(R.id.list_item_course_tv_score)
                        if (OpenriderUtil.isHasJSONData(JSONCourse, "THUMB_URL")) {
                            GlideUtil.displayImage(requireContext(), OpenriderConstants.AppUrl.domain() + JSONCourse.getString("THUMB_URL"), ivImage, 22)
                        } else {
                            GlideUtil.displayImage(requireContext(), "", ivImage, 22)
                        }
                        if (OpenriderUtil.isHasJSONData(JSONCourse, "COURSE_NAME")) {
                            tvName.text = JSONCourse.getString("COURSE_NAME")
                        } else {
                            tvName.text = "-"
                        }
                        if (OpenriderUtil.isHasJSONData(JSONCourse, "DISTANCE")) {
                            tvDistance.text = OpenriderUtil.convertMeterToMileWithUnit(requireContext(), JSONCourse.getString("DISTANCE"))
                        } else {
                            tvDistance.text = "-"
                        }
                        if (OpenriderUtil.isHasJSONData(JSONCourse, "NICK_NAME")) {
                            // The nickname arrives encrypted and is shown decrypted with an "@"
                            // prefix.
                            tvNickName.text = "@" + AesssUtil.decrypt(JSONCourse.getString("NICK_NAME"))
                        } else {
                            tvNickName.text = "-"
                        }
                        if (OpenriderUtil.isHasJSONData(JSONCourse, "SCORE")) {
                            val strScore = JSONCourse.getString("SCORE")
                            // The 점 suffix is appended only when the server value does not already
                            // contain it. For example, "85" shows as "85점" and "85점" stays
                            // unchanged.
                            if (strScore.contains("점")) {
                                tvScore.text = strScore
                            } else {
                                tvScore.text = "${strScore}점"
                            }
                        } else {
                            tvScore.text = "-"
                        }

                        // COURSE_SEQ and COURSE_NAME are stored as tags keyed by the child view
                        // ids, and the click listener reads them back from the same keys.
                        if (OpenriderUtil.isHasJSONData(JSONCourse, "COURSE_SEQ")) {
                            view.setTag(ivImage.id, JSONCourse.getString("COURSE_SEQ"))
                        }
                        if (OpenriderUtil.isHasJSONData(JSONCourse, "COURSE_NAME")) {
                            view.setTag(tvName.id, JSONCourse.getString("COURSE_NAME"))
                        }

                        view.setOnClickListener {

                            var strCourseSeq: String = ""
                            var strCourseName: String = ""
                            try {
                                // When a tag was never set, getTag returns null and toString()
                                // yields the text "null" instead of throwing.
                                strCourseSeq = it.getTag(ivImage.id).toString()
                                strCourseName = it.getTag(tvName.id).toString()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                return@setOnClickListener
                            }

                            try {
                                firebaseAnalytics.setUserProperty("profile_uuid", OpenriderUtil.firebaseEventUserProperty(PreferenceUtilProfile((requireActivity())).uuid))
                                val params = Bundle()
                                params.putString("page_type", "recommend_course_detail")
                                params.putString("course_uuid", strCourseSeq)
                                params.putString("timestamp", OpenriderUtil.makeStartTime())
                                firebaseAnalytics.logEvent("a_home", params)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            try {
                                val intent = Intent(activity as Context, CourseMapActivity::class.java)
                                intent.putExtra("courseSeq", strCourseSeq)
                                intent.putExtra("courseName", strCourseName)
                                // The course screen is started from the activity, so its result
                                // with request code 52 goes to the activity and not to this
                                // fragment.
                                requireActivity().startActivityForResult(intent, 52)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Each row is added on the UI thread because this method is called from a
                        // Default-dispatcher coroutine. If the activity is gone, the row is
                        // dropped.
                        activity?.let { activity ->
                            activity.runOnUiThread {
                                lLayoutCourse.addView(view)
                            }
                        }
                    }
                }
            } else {
                if (resultJSONArray?.length() != 0) {
                }
            }
        }
    }

    /**
     * Weather is loaded off the main thread. Network access and the decision between server and
     * cache happen here, and the views are only touched inside withContext(Main).
     */
    fun JobSelectWeather(): Job = lifecycleScope.launch(Dispatchers.Default) {

        var isUpdateWeatherLocation = false
        var isRefreshWeather = false

        try {

            if (preferenceUtilWeather.weatherData.isNotEmpty()) {

                val weatherLat = preferenceUtilWeather.weatherLocationLat
                val weatherLon = preferenceUtilWeather.weatherLocationLon

                if (weatherLat.isNotEmpty() && weatherLon.isNotEmpty()) {
                    val fDistance = OpenriderUtil.calDistance(weatherLat.toDouble(), weatherLon.toDouble(), preferenceUtilSpeedometer.lastLocationLat.toDouble(), preferenceUtilSpeedometer.lastLocationLon.toDouble())
                    // A distance over 1000, in the unit calDistance returns, between the cached
                    // weather position and the last known position forces a new location lookup.
                    if (fDistance > 1000) {
                        isUpdateWeatherLocation = true
                    }
                } else {
                    isUpdateWeatherLocation = true
                }
                val weatherTime = preferenceUtilWeather.weatherTime
                if (weatherTime.isNotEmpty()) {
                    // The cache expires after one hour: 60 * 60 * 1000 = 3,600,000 ms since the
                    // stored weatherTime.
                    if (System.currentTimeMillis() - weatherTime.toLong() > 60 * 60 * 1000) {
                        isRefreshWeather = true
                    }
                } else {
                    isRefreshWeather = true
                }
            } else {
                // Without any cached weather, both flags are set, so the server is always queried.
                isUpdateWeatherLocation = true
                isRefreshWeather = true
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        var resultJSON = JSONObject()
        val jsonParams = JSONObject()

        // The server is queried when the position has moved, the cached data is older than an
        // hour, or a manual refresh is pending. Otherwise the cached JSON from preferences is
        // reused.
        if (isUpdateWeatherLocation || isRefreshWeather || isRefreshing) { // 위치 변경, 갱신 시간 경과, 새로고침 시 서버 조회
            try {
                val weatherService = WeatherService(requireContext())
                jsonParams.put("uuid", preferenceUtilProfile.uuid)
                jsonParams.put("loginToken", preferenceUtilProfile.loginToken)
                jsonParams.put("lat", preferenceUtilSpeedometer.lastLocationLat)
                jsonParams.put("lon", preferenceUtilSpeedometer.lastLocationLon)
                resultJSON = weatherService.selectWeather(jsonParams)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {  // preference 데이터 사용
            try {
                resultJSON = JSONObject(preferenceUtilWeather.weatherData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            if (isAdded) {
                // The manual-refresh flag is cleared whenever the fragment is still added, even if
                // the server result is missing or false.
                isRefreshing = false
                if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                    // This job runs on Dispatchers.Default, so view updates must switch to Main.
                    withContext(Dispatchers.Main) {
                        setWeatherData(resultJSON)
                    }
                    // The cache and its position and time stamp are rewritten only for a location
                    // or age refresh. A manual refresh alone does not touch the stored data.
                    if (isUpdateWeatherLocation || isRefreshWeather) {
                        preferenceUtilWeather.weatherLocationLat = preferenceUtilSpeedometer.lastLocationLat
                        preferenceUtilWeather.weatherLocationLon = preferenceUtilSpeedometer.lastLocationLon
                        preferenceUtilWeather.weatherTime = System.currentTimeMillis().toString()
                        preferenceUtilWeather.weatherData = resultJSON.toString()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This runs on the lifecycle scope's main dispatcher. Only the database read is moved to IO,
     * so setHistoryData can touch views directly.
     */
    fun JobSelectHistory(): Job = lifecycleScope.launch {

        var resultJSONObject = JSONObject()
        val historyDAO = HistoryDAO(requireContext())

        withContext(Dispatchers.IO) {
            val ref = Ref.ObjectRef<JSONObject>()
            loadHistory(ref, historyDAO)
            resultJSONObject = ref.element ?: resultJSONObject
        }

        try {
            // History is shown only when "result" is present and true.
            if (isAdded && OpenriderUtil.isHasJSONData(resultJSONObject, "result") && resultJSONObject.getBoolean("result")) {
                setHistoryData(resultJSONObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The whole job, including setCourseData, runs on Dispatchers.Default. That is why the rows
     * are added to the layout through runOnUiThread.
     */
    fun JobSelectCourse(): Job = lifecycleScope.launch(Dispatchers.Default) {

        var resultJSONObject = JSONObject()
        val jsonParams = JSONObject()

        withContext(Dispatchers.Default) {
            val ref = Ref.ObjectRef<JSONObject>()
            loadCourseList(jsonParams, ref)
            resultJSONObject = ref.element ?: resultJSONObject
        }
        try {
            // Only the presence of "result" is checked here. setCourseData reads its boolean value
            // itself.
            if (isAdded && OpenriderUtil.isHasJSONData(resultJSONObject, "result")) {
                setCourseData(resultJSONObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun loadDataFragment() {}

    override fun sendDataFromActivity(strKey: String, objData: Any) {}

    override fun title(): String {
        return "Main"
    }

    fun convertDpToPixel(dp: Float): Float {
        val resources = Resources.getSystem()
        val metrics = resources.displayMetrics
        // densityDpi / DENSITY_DEFAULT is integer division before the multiplication. For example,
        // 480/160 = 3, but 420/160 = 2, so 10 dp gives 20 and not 26.
        return Math.round(dp * (metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT)).toFloat()
    }

    fun convertDpToPx(dp: Int): Int {
        val m = Resources.getSystem().displayMetrics
        // This uses the float xdpi, so the scale is not truncated. For example, 10 dp at xdpi 420
        // gives round(26.25) = 26.
        return Math.round(dp * (m.xdpi / DisplayMetrics.DENSITY_DEFAULT))
    }

    companion object {
        fun newInstance(): MainHomeFragment {
            return MainHomeFragment()
        }
    }
    /**
     * This is a ListView-style adapter. Rows are recycled through convertView, and the ViewHolder
     * is kept in the view's tag.
     */
    class BannerListAdapter(context: Context, list: JSONArray) : BaseJsonAdapter(context, list) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val holder: ViewHolder
            if (null == convertView) {
                view = inflater.inflate(R.layout.list_item_main_banner, parent, false)
                holder = ViewHolder()
                holder.ivImage = view.findViewById(R.id.list_item_main_banner_image)
                holder.ivContent = view.findViewById(R.id.list_item_main_banner_content)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }
            try {
                val JSONData = getItem(position)
                if (OpenriderUtil.isHasJSONData(JSONData, "THUMBNAIL")) {
                    val strThumbnail = JSONData.getString("THUMBNAIL")
                    // The thumbnail and its text image are loaded separately. A missing key leaves
                    // whatever a recycled row showed before.
                    GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + strThumbnail, holder.ivImage, 17)
                }
                if (OpenriderUtil.isHasJSONData(JSONData, "THUMBNAIL_TXT")) {
                    val strThumbnailTxt = JSONData.getString("THUMBNAIL_TXT")
                    GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + strThumbnailTxt, holder.ivContent, 17)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return view
        }

        inner class ViewHolder {
            var ivImage: ImageView? = null
            var ivContent: ImageView? = null
        }
    }
}
