package kr.co.telbera.openrider.service.main.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.speech.tts.TextToSpeech
import android.widget.ListView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.DataApi
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.google.android.material.tabs.TabLayout

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.activities.CommonWebviewActivity
import kr.co.telbera.openrider.common.constants.AndroidWearDiviceConstants
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.model.DrawerItem
import kr.co.telbera.openrider.common.mqtt.SocketFactory
import kr.co.telbera.openrider.common.preference.PreferenceUtilGroup
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.preference.PreferenceUtilWeather
import kr.co.telbera.openrider.common.service.GearAccessoryProvider
import kr.co.telbera.openrider.common.service.GpsService
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.databinding.ViewMainTabMenuBinding
import kr.co.telbera.openrider.service.history.dao.HistoryDAO
import kr.co.telbera.openrider.service.history.interfaces.InterfaceDialogHistorySave
import kr.co.telbera.openrider.service.main.adapter.DrawerAdapter
import kr.co.telbera.openrider.service.main.fragment.MainCampaignFragment
import kr.co.telbera.openrider.service.main.fragment.MainChatFragment
import kr.co.telbera.openrider.service.main.fragment.MainFragment
import kr.co.telbera.openrider.service.main.fragment.MainGroupFragment
import kr.co.telbera.openrider.service.main.fragment.MainStoreFragment
import kr.co.telbera.openrider.service.route.activity.RouteActivity
import kr.co.telbera.openrider.service.route.fragment.RouteFragment
import kr.co.telbera.openrider.service.course.fragment.CourseFragment
import kr.co.telbera.openrider.service.history.fragment.HistoryFragment
import kr.co.telbera.openrider.service.main.fragment.MainCourseFragment
import kr.co.telbera.openrider.service.main.fragment.MainFriendFragment
import kr.co.telbera.openrider.service.main.fragment.MainHomeFragment
import kr.co.telbera.openrider.service.main.fragment.MainMyFragment
import kr.co.telbera.openrider.service.mania.fragment.ManiaFragment
import kr.co.telbera.openrider.service.my.activity.HistoryMyActivity
import kr.co.telbera.openrider.service.news.fragment.NewsFragment
import kr.co.telbera.openrider.service.profile.fragment.ProfileFragment
import kr.co.telbera.openrider.service.rank.fragment.RankFragment
import kr.co.telbera.openrider.service.report.fragment.ReportFragment
import kr.co.telbera.openrider.service.setting.fragment.SettingFragment
import kr.co.telbera.openrider.service.speedometer.fragment.SpeedometerBaseFragment
import kr.co.telbera.openrider.service.sponsor.fragment.SponsorFragment
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONObject

/**
 * The phone's main screen, written from what its fragments call on it (the first commit does not hold it). It
 * shows one fragment at a time in main_flayout_fragment: a bottom tab (home, course, campaign, group, friend,
 * chat, my, store) or a menu section of the drawer (changeMainFromFragment). It owns the ride: it binds
 * GpsService through a Messenger, sets the ride state, and hands what the service sends back on to the fragment
 * shown (BaseFragment.sendDataFromActivity) or speaks it through TextToSpeech. Route bookmarks go on to the Gear
 * watch ("key|value" messages, as GearAccessoryProvider's other senders do). Kotlin callers write it as
 * MainActivity<*>.
 */
class MainActivity<T> : BaseAppCompatActivity() {

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var tabLayout: TabLayout
    private var textToSpeech: TextToSpeech? = null
    private var accessoryProvider: GearAccessoryProvider? = null
    private var dialogProgress: DialogProgress? = null

    // GpsService: its Messenger, and ours for what it sends back
    private var gpsService: Messenger? = null
    /**
     * Sent as replyTo on every message, so GpsService answers into GpsReplyHandler on the main
     * looper.
     */
    private val gpsReplyTo = Messenger(GpsReplyHandler())

    // sea-level pressure of the weather (hPa): turns the barometer into an altitude for GpsService
    private var fSlp: Float? = null
    private var sensorManager: SensorManager? = null

    // title typed in the save dialog, given to the ride once GpsService has written it
    private var strSaveTitle: String? = null
    private var nSaveHistorySeq = 0L

    // the stored ANT+ and BLE sensors: their readings go to the fragment shown
    private var sensors: MainActivitySensors? = null

    // the group ride's MQTT client (as RideMapActivity.mqttSetup): the other riders' positions
    private var mqttClient: MqttAndroidClient? = null

    // the Android Wear watch on the Wearable data layer, as SettingWearableAndroidActivity listens to it
    private lateinit var wearClient: GoogleApiClient
    /**
     * One object is both the connection callback and the data listener; it listens only after
     * connecting, and onDestroy removes it only while connected.
     */
    private val wearListener = object : DataApi.DataListener, GoogleApiClient.ConnectionCallbacks {
        override fun onConnected(bundle: Bundle?) {
            Wearable.DataApi.addListener(wearClient, this)
        }

        override fun onConnectionSuspended(i: Int) {}

        /** /event: start/pause (1, 3) or stop (0); /heartrate: its heart rate; /connected: its heartbeat; /first: it started. */
        override fun onDataChanged(dataEventBuffer: DataEventBuffer) {
            for (event in dataEventBuffer) {
                // Deleted data items are skipped; only changed ones carry a path and value to act
                // on.
                if (event.type != DataEvent.TYPE_CHANGED) continue
                val dataMap = DataMapItem.fromDataItem(event.dataItem).dataMap
                when (event.dataItem.uri.path) {
                    AndroidWearDiviceConstants.Type.EVENT -> sendDataFragment("changeSpeedometerWear", dataMap.getInt(AndroidWearDiviceConstants.COUNT_KEY))
                    AndroidWearDiviceConstants.Type.HEARTRATE -> sensors?.onHeartRate(dataMap.getInt(AndroidWearDiviceConstants.COUNT_KEY))
                    AndroidWearDiviceConstants.Type.CONNECTED -> {
                        PreferenceUtilSetting(this@MainActivity).isConnectedWearable = true
                        sendDataFragment("wearableStatus", true)
                    }
                    // A watch that starts mid-ride gets the mode and the stored ride state at
                    // once.
                    AndroidWearDiviceConstants.Type.FIRST -> sendWearState(PreferenceUtilSpeedometer(this@MainActivity).speedoMeterState)
                }
            }
        }
    }

    private val gearConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A binder of any other type leaves accessoryProvider null, and the bookmark and
            // turn-direction sends are then skipped.
            accessoryProvider = (service as? GearAccessoryProvider.LocalBinder)?.service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            accessoryProvider = null
        }
    }

    private val gpsConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            gpsService = service?.let { Messenger(it) }
            // Registration must precede location start so the service already has gpsReplyTo when
            // updates begin.
            sendGps(GpsService.MESSAGE_TYPE_REGISTRATION, null)
            sendGps(GpsService.MESSAGE_TYPE_LOCATION_UPDATE_START, null)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            gpsService = null
        }
    }

    private val pressureListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            val slp = fSlp
            // event.values[0] is pressure in hPa. -999.9f means that no sea-level pressure is
            // known, so no barometric altitude is given.
            sendGps(GpsService.MESSAGE_ALTITUDE_SENSOR, if (slp == null) -999.9f else SensorManager.getAltitude(slp, event.values[0]))
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        drawerLayout = findViewById(R.id.main_drawer_layout)
        val lvMenu = findViewById<ListView>(R.id.navigationview_lv_menu)
        lvMenu.adapter = DrawerAdapter(this, listOf(
            DrawerItem(0, R.drawable.ic_navi_chat_white, getString(R.string.menu_profile)),
            DrawerItem(1, R.drawable.ic_navi_roadsearch_white, getString(R.string.menu_home)),
            DrawerItem(2, R.drawable.ic_navi_roadsearch_white, getString(R.string.menu_outdoorcycling)),
            DrawerItem(3, R.drawable.ic_navi_roadsearch_white, getString(R.string.menu_indoorcycling)),
            DrawerItem(4, R.drawable.ic_navi_roadsearch_white, getString(R.string.menu_route)),
            DrawerItem(5, R.drawable.ic_navi_gpx, getString(R.string.menu_history)),
            DrawerItem(6, R.drawable.ic_navi_roadsearch_white, getString(R.string.menu_course)),
            DrawerItem(7, R.drawable.ic_navi_roadsearch_white, getString(R.string.menu_report)),
            DrawerItem(8, R.drawable.ic_navi_chat_white, getString(R.string.menu_rank)),
            DrawerItem(9, R.drawable.ic_navi_chat_white, getString(R.string.menu_news)),
            DrawerItem(10, R.drawable.ic_navi_chat_white, getString(R.string.menu_sponsor)),
            DrawerItem(11, R.drawable.ic_navi_chat_white, getString(R.string.menu_friend)),
            DrawerItem(12, R.drawable.ic_navi_setting_white, getString(R.string.menu_setting)),
            DrawerItem(13, R.drawable.ic_navi_setting_white, getString(R.string.menu_mania))), true)
        // The row id is used as showMenu's number, so the DrawerItem numbers above must match
        // showMenu's cases.
        lvMenu.setOnItemClickListener { _, _, _, id ->
            drawerLayout.closeDrawer(GravityCompat.START)
            showMenu(id.toInt(), true)
        }

        tabLayout = findViewById(R.id.main_tab_layout)
        for (nameId in TAB_NAMES) {
            val tabView = ViewMainTabMenuBinding.inflate(layoutInflater)
            tabView.viewMainTabMenuTvName.setText(nameId)
            // Tabs are added unselected, so no tab fragment is shown at start; showMenu(4) below
            // fills the container instead.
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView.root), false)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // Tapping the current tab rebuilds its fragment, as a first selection does.
            override fun onTabReselected(tab: TabLayout.Tab) = showTab(tab.position)
        })

        textToSpeech = TextToSpeech(this, null)
        bindService(Intent(this, GearAccessoryProvider::class.java), gearConnection, Context.BIND_AUTO_CREATE)
        bindService(Intent(this, GpsService::class.java), gpsConnection, Context.BIND_AUTO_CREATE)

        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager?
        sensorManager?.getDefaultSensor(Sensor.TYPE_PRESSURE)?.let {
            sensorManager?.registerListener(pressureListener, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
        wearClient = GoogleApiClient.Builder(this).addApi(Wearable.API).addConnectionCallbacks(wearListener).build()
        wearClient.connect()

        sensors = MainActivitySensors(this, ::sendDataFragment).apply { start() }

        // the route section first, as this screen began (the home tab is one tap away)
        if (savedInstanceState == null) showMenu(4, false)
    }

    override fun onDestroy() {
        sensorManager?.unregisterListener(pressureListener)
        sensors?.stop()
        // Removing the listener from a client that is not connected would fail, so that step is
        // skipped while the client is disconnected.
        if (wearClient.isConnected) Wearable.DataApi.removeListener(wearClient, wearListener)
        wearClient.disconnect()
        // With state 0, groupMqtt only disconnects an open group client and never connects one.
        groupMqtt(0)
        // Unregistration is sent while still bound; sendGps drops it if the service never
        // connected.
        sendGps(GpsService.MESSAGE_TYPE_UNREGISTRATION, null)
        unbindService(gpsConnection)
        unbindService(gearConnection)
        textToSpeech?.shutdown()
        dialogProgress?.dismiss()
        super.onDestroy()
    }

    /**
     * The route search screens are started with the activity's startActivityForResult; their results go to the tab. A
     * screen that closes with a ridingType (a route, course, ride, GPX or campaign picked to ride) starts the ride.
     * Back from the sensor settings (128, SettingFragment) the sensors stored there connect.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from request 128 the sensors connect, and the result still goes on below.
        if (requestCode == 128) sensors?.connectBle()
        // A result carrying ridingType starts the ride and is not forwarded to the fragment.
        if (resultCode == RESULT_OK && data?.hasExtra("ridingType") == true) startRiding(data.getIntExtra("ridingType", 0))
        else currentFragment()?.onActivityResult(requestCode, resultCode, data)
    }

    private fun currentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.main_flayout_fragment)

    private fun sendGps(what: Int, obj: Any?, data: Bundle? = null) {
        // Messages sent before GpsService connects, or after it disconnects, are dropped without a
        // trace.
        val service = gpsService ?: return
        try {
            val msg = Message.obtain(null, what)
            msg.obj = obj
            msg.replyTo = gpsReplyTo
            if (data != null) msg.data = data
            service.send(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showFragment(fragment: Fragment?) {
        if (fragment != null) {
            // No back stack entry is added, so Back leaves the activity instead of returning to
            // the previous section.
            supportFragmentManager.beginTransaction().replace(R.id.main_flayout_fragment, fragment).commit()
        }
    }

    /** The bottom tabs: 0 home, 1 course, 2 campaign, 3 group, 4 friend, 5 chat, 6 my, 7 store. */
    private fun showTab(nIndex: Int) {
        when (nIndex) {
            0 -> showFragment(MainHomeFragment.newInstance())
            1 -> showFragment(MainCourseFragment.newInstance(0))
            2 -> showFragment(MainCampaignFragment.newInstance())
            3 -> showFragment(MainGroupFragment.newInstance())
            4 -> showFragment(MainFriendFragment.newInstance())
            5 -> showFragment(MainChatFragment.newInstance())
            6 -> showFragment(MainMyFragment.newInstance())
            7 -> showFragment(MainStoreFragment.newInstance(OpenriderConstants.AppUrl.Mall.mall()))
        }
    }

    /** 0 home, 1 course, 2 campaign ... (showTab's numbers): selects that bottom tab. */
    fun selectBottomNavigation(nIndex: Int) {
        // selecting the tab already shown comes back as onTabReselected, which shows it anew too
        tabLayout.getTabAt(nIndex)?.select()
    }

    /**
     * The menu sections (the drawer generation): 0 profile, 1 home (MainFragment), 2 outdoor ride, 3 indoor ride, 4 route, 5 history, 6 course, 7 report,
     * 8 rank, 9 news, 10 sponsor, 11 friend, 12 setting, 13 mania. isSelectMenu tells the
     * speedometer the ride was not started from a start button (it then waits paused).
     */
    private fun showMenu(nIndex: Int, isSelectMenu: Boolean) {
        when (nIndex) {
            0 -> showFragment(ProfileFragment.newInstance(0))
            1 -> showFragment(MainFragment.newInstance())
            2, 3 -> {
                val preferenceUtilSpeedometer = PreferenceUtilSpeedometer(this)
                // The mode is set only when no ride is running (state 0); opening the other ride
                // section mid-ride keeps the running mode.
                if (preferenceUtilSpeedometer.speedoMeterState == 0) preferenceUtilSpeedometer.ridingMode = if (nIndex == 3) "IC" else "OC"
                showFragment(SpeedometerBaseFragment.newInstance(isSelectMenu, 0))
            }
            4 -> showFragment(RouteFragment.newInstance())
            5 -> showFragment(HistoryFragment.newInstance())
            6 -> showFragment(CourseFragment.newInstance(0))
            7 -> showFragment(ReportFragment.newInstance())
            8 -> showFragment(RankFragment.newInstance(0))
            9 -> showFragment(NewsFragment.newInstance())
            10 -> showFragment(SponsorFragment.newInstance())
            // The friend section is the friend tab, and it goes through the tab so that the tab
            // shows as selected.
            11 -> selectBottomNavigation(4)
            12 -> showFragment(SettingFragment.newInstance(isSelectMenu, false))
            13 -> showFragment(ManiaFragment.newInstance())
        }
    }

    /** A fragment asks for a menu section (showMenu's numbers); 2 and 3 start the ride. */
    fun changeMainFromFragment(nIndex: Int) {
        showMenu(nIndex, false)
    }

    /**
     * A home banner (its JSON) was tapped: a "TAG" names a menu section, a link (LINK_URL or URL) opens in the
     * web view screen.
     */
    fun changeMainFromFragment(strData: String) {
        try {
            val json = JSONObject(strData)
            if (OpenriderUtil.isHasJSONData(json, "TAG")) {
                // A non-numeric TAG throws into the catch, where the whole JSON text is not a
                // number either, so nothing opens.
                showMenu(json.getString("TAG").toInt(), false)
            } else {
                // LINK_URL wins over URL; optString gives "" when both are absent, and then
                // nothing opens.
                val strUrl = json.optString("LINK_URL", json.optString("URL"))
                if (strUrl.isNotEmpty()) {
                    startActivity(Intent(this, CommonWebviewActivity::class.java).putExtra("url", strUrl))
                }
            }
        } catch (e: Exception) {
            // A plain number that is not JSON fails to parse and is taken as a section number;
            // anything else is ignored.
            strData.toIntOrNull()?.let { showMenu(it, false) }
        }
    }

    /** 5 outdoor ride, 6 indoor ride (from the home tab's start buttons). */
    fun callFragment(nIndex: Int) {
        // Any number other than 6 opens the outdoor ride.
        showMenu(if (nIndex == 6) 3 else 2, false)
    }

    /** 7 route search (RouteActivity), 8 my records. */
    fun callActivity(nIndex: Int) {
        when (nIndex) {
            // Request code 7: a picked ride comes back with ridingType and starts in
            // onActivityResult; anything else goes to the shown fragment.
            7 -> startActivityForResult(Intent(this, RouteActivity::class.java), 7)
            8 -> startActivity(Intent(this, HistoryMyActivity::class.java))
        }
    }

    /** The profile changed (photo, nickname, premium): shows the profile section anew. */
    fun changeProfileFragment() {
        showMenu(0, false)
    }

    fun openMenu() {
        drawerLayout.openDrawer(GravityCompat.START)
    }

    /** The ride state for GpsService: 1 start/resume (a sensor stored since connects), 3 pause, 0 stop (the service then writes the ride). */
    fun speedoMeterState(nState: Int) {
        // Only start (1) also starts the service as a started service, so it keeps running when
        // this activity unbinds. The sensors connect on every start and resume.
        if (nState == 1) { startService(Intent(this, GpsService::class.java)); sensors?.connectBle() }
        sendGps(GpsService.MESSAGE_SET_STATE, nState)
        sendWearState(nState)
        // Every state reaches groupMqtt: 0 disconnects, and the others connect only when no client
        // exists yet.
        groupMqtt(nState)
    }

    /** Asks GpsService for distance and speeds now ("speedometer" comes back); isContinue after a resume. */
    fun getSpeedoMeterData(isContinue: Boolean) {
        sendGps(GpsService.MESSAGE_SET_LOCATION_INFO, isContinue)
    }

    /** Asks GpsService for the ride's totals: the save dialog (or the auto save) follows. */
    fun getSpeedoMeterDialogData(isContinue: Boolean, isAutoSave: Boolean) {
        // obj already carries isContinue, so isAutoSave travels in the message's Bundle.
        sendGps(GpsService.MESSAGE_SHOW_DIALOG_DATA, isContinue, Bundle().apply { putBoolean("isAutoSave", isAutoSave) })
    }

    fun endNavigation() {
        sendGps(GpsService.MESSAGE_END_NAVIGATION, null)
    }

    /** The weather's sea-level pressure (hPa), or null: the barometer's altitude then is not used. */
    fun setSlp(strSlp: String?) {
        // Text that is not a number also gives null.
        fSlp = strSlp?.toFloatOrNull()
    }

    /** The loading wheel; callers may be on any thread. */
    fun showLoading() = runOnUiThread {
        if (dialogProgress == null) dialogProgress = DialogProgress(this)
        // The dialog is not shown on a finishing activity, and never shown twice.
        if (!isFinishing && !dialogProgress!!.isShowing) dialogProgress!!.show()
    }

    fun hideLoading() = runOnUiThread {
        dialogProgress?.dismiss()
    }

    /** Speaks, on the voice command: "riding" distance and time, "weather" temperature, "hrs" heart rate, "cadence". */
    fun doTTS(strType: String) {
        val preferenceUtilSpeedometer = PreferenceUtilSpeedometer(this)
        val strMessage = when (strType) {
            "riding" -> {
                val lTime = preferenceUtilSpeedometer.ridingTime
                // lTime is in seconds, and the spoken time drops the seconds: 3725 s gives 1 hour
                // 2 min.
                getString(R.string.data_distance) + " " + OpenriderUtil.convertMeterToMileWithUnit(this, preferenceUtilSpeedometer.distanceGps.toString()) + ", " +
                        getString(R.string.data_duration_time) + " " + lTime / 3600 + getString(R.string.data_time_hour) + " " + lTime % 3600 / 60 + getString(R.string.data_time_min)
            }
            "weather" -> getString(R.string.unit_temperature) + " " + PreferenceUtilWeather(this).lastTemperature
            "hrs" -> getString(R.string.data_heart_rate) + " " + preferenceUtilSpeedometer.bpm + " " + getString(R.string.unit_bpm)
            "cadence" -> getString(R.string.data_rpm) + " " + preferenceUtilSpeedometer.rpm + " " + getString(R.string.unit_rpm)
            else -> return
        }
        // QUEUE_FLUSH cuts off anything being spoken, whereas the ride's own announcements queue
        // with QUEUE_ADD.
        textToSpeech?.speak(strMessage, TextToSpeech.QUEUE_FLUSH, null, strType)
    }

    /**
     * Rides what was picked (courseInfo): 1 route, 2 course, 3 another's ride, 4 GPX, 5 group, 6 campaign. GpsService
     * loads the route (turn guidance) and a course's waypoints (the race check); the outdoor ride opens.
     */
    fun startRiding(nRidingType: Int) {
        PreferenceUtilSpeedometer(this).ridingType = nRidingType
        sendGps(GpsService.MESSAGE_REROUTE_DIALOG, null)
        if (nRidingType == 2) sendGps(GpsService.MESSAGE_RACE_COURSE_CHECK, null)
        showMenu(2, false)
        // The start of guidance is announced only when a route is stored.
        if (PreferenceUtilSpeedometer(this).courseInfo.isNotEmpty()) doTTSRoute()
    }

    /** Announces that guidance along the route just stored (courseInfo) begins. */
    fun doTTSRoute() {
        textToSpeech?.speak(getString(R.string.tts_navi_start), TextToSpeech.QUEUE_FLUSH, null, "route")
    }

    fun sendDataBookmark(strData: String) {
        accessoryProvider?.sendData("bookmark|$strData")
    }

    private fun sendDataFragment(strKey: String, objData: Any) {
        (currentFragment() as? BaseFragment)?.sendDataFromActivity(strKey, objData)
    }

    /** Puts one value on a watch path, with a timestamp so that a repeated value reaches the watch too. */
    private fun putWear(strPath: String, objValue: Any, strUnit: String? = null) {
        // Nothing is sent or queued while the watch is disconnected, so values from that time are
        // lost.
        if (!wearClient.isConnected) return
        val putDataMapRequest = PutDataMapRequest.create(strPath)
        // Speed goes under SPEED_KEY and all other paths under COUNT_KEY. Ints stay ints, and
        // everything else is sent as text.
        val strKey = if (strPath == AndroidWearDiviceConstants.Type.SPEED) AndroidWearDiviceConstants.SPEED_KEY else AndroidWearDiviceConstants.COUNT_KEY
        if (objValue is Int) putDataMapRequest.dataMap.putInt(strKey, objValue) else putDataMapRequest.dataMap.putString(strKey, objValue.toString())
        strUnit?.let { putDataMapRequest.dataMap.putString(AndroidWearDiviceConstants.UNIT_KEY, it) }
        putDataMapRequest.dataMap.putLong(AndroidWearDiviceConstants.DATE_KEY, System.currentTimeMillis())
        Wearable.DataApi.putDataItem(wearClient, putDataMapRequest.asPutDataRequest())
    }

    /** The watch's mode ("pro": it reads the heart rate) and the ride state, on its /first and on each state change. */
    private fun sendWearState(nState: Int) {
        putWear(AndroidWearDiviceConstants.Type.MODE,
            if (PreferenceUtilSetting(this).isAdwearHeartrate) AndroidWearDiviceConstants.Mode.PRO else AndroidWearDiviceConstants.Mode.FREE)
        putWear(AndroidWearDiviceConstants.Type.STATE, nState)
    }

    /** What GpsService sends during a ride goes on to the watch: speed, distance, time, auto-pause, turns, the end. */
    private fun sendWear(nWhat: Int, data: Bundle) {
        val isMile = "I" == PreferenceUtilSetting(this).unit
        when (nWhat) {
            GpsService.MessageOut.MESSAGE_SPEEDOMETER -> {
                // The speed is shown to one decimal place in the user's unit: 25.04 gives "25.0".
                putWear(AndroidWearDiviceConstants.Type.SPEED, String.format("%.1f", OpenriderUtil.converKmToMile(this, data.getFloat("speedCurrent"))),
                    getString(if (isMile) R.string.unit_mph else R.string.unit_kph))
                // The distance arrives in metres and is divided to km before conversion: 1234.5 m
                // gives "1.23" km.
                putWear(AndroidWearDiviceConstants.Type.DISTANCE, String.format("%.2f", OpenriderUtil.converKmToMile(this, data.getDouble("distance") / 1000)),
                    getString(if (isMile) R.string.unit_mi else R.string.unit_km))
            }
            GpsService.MessageOut.MESSAGE_TIME -> {
                val lTime = data.getLong("time")
                // 3725 s gives "01 : 02 : 05".
                putWear(AndroidWearDiviceConstants.Type.TIME, String.format("%02d : %02d : %02d", lTime / 3600, lTime % 3600 / 60, lTime % 60))
            }
            GpsService.MessageOut.MESSAGE_SPEEDOMETER_AUTO_PAUSE -> putWear(AndroidWearDiviceConstants.Type.AUTOPAUSE,
                if (data.getBoolean("autoPause")) AndroidWearDiviceConstants.AutoPause.Y else AndroidWearDiviceConstants.AutoPause.N)
            GpsService.MessageOut.MESSAGE_TURN_DIRECTION -> if (PreferenceUtilSetting(this).isAdwearDirection) {
                data.getString("turnDirection")?.let { putWear(AndroidWearDiviceConstants.Type.DIRECTION, it) }
            }
            GpsService.MessageOut.MESSAGE_HISTORY_SAVE -> putWear(AndroidWearDiviceConstants.Type.EXIT, "")
        }
    }

    /**
     * A group ride (ridingType 5) connects at its start to the broker and topic of the group's answer (SERVER_HOST,
     * SERVER_PORT else 31000, TOPIC_URI), the login token as password, and hands each message to the ride screen as
     * "groupMqttReport"; the ride's end (0) disconnects.
     */
    private fun groupMqtt(nState: Int) {
        try {
            if (nState == 0) {
                // The field is cleared before disconnecting, so a late onFailure of this client's
                // connect finds mqttClient !== client and does nothing.
                val client = mqttClient ?: return
                mqttClient = null
                client.unregisterResources()
                client.disconnect()
                return
            }
            val strGroupRideInfo = PreferenceUtilGroup(this).groupRideInfo
            // Only one group client exists at a time, so pause and resume do not reconnect.
            if (mqttClient != null || PreferenceUtilSpeedometer(this).ridingType != 5 || strGroupRideInfo.isEmpty()) return
            val groupJSON = JSONObject(strGroupRideInfo)
            val preferenceUtilProfile = PreferenceUtilProfile(this)
            val client = MqttAndroidClient(this, "ssl://" + groupJSON.getString("SERVER_HOST") + ":" + groupJSON.optString("SERVER_PORT", "31000"),
                preferenceUtilProfile.uuid)
            val mqttConnectOptions = MqttConnectOptions()
            mqttConnectOptions.isCleanSession = true
            mqttConnectOptions.userName = preferenceUtilProfile.name
            mqttConnectOptions.password = preferenceUtilProfile.loginToken.toCharArray()
            mqttConnectOptions.isAutomaticReconnect = true
            mqttConnectOptions.socketFactory = SocketFactory(SocketFactory.SocketFactoryOptions().withCaInputStream(resources.openRawResource(R.raw.openrider_ssl_updated)))
            client.setCallback(object : MqttCallbackExtended {
                override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                    // A clean session drops subscriptions, so an automatic reconnect subscribes
                    // again; the first connect subscribes in onSuccess.
                    if (reconnect) client.subscribe(groupJSON.getString("TOPIC_URI"), 0)
                }
                override fun connectionLost(cause: Throwable?) {}
                override fun messageArrived(topic: String?, message: MqttMessage) = sendDataFragment("groupMqttReport", message)
                override fun deliveryComplete(token: IMqttDeliveryToken?) {}
            })
            client.connect(mqttConnectOptions, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    client.subscribe(groupJSON.getString("TOPIC_URI"), 0)
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    exception?.printStackTrace()
                    // Only the current client is cleared, so a failure from a client already
                    // replaced or closed leaves the field alone.
                    if (mqttClient === client) {
                        mqttClient = null
                        client.unregisterResources()
                    }
                }
            })
            mqttClient = client
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The ride's totals came back (5, 8: the save dialog; 19: saved without asking). */
    private fun showHistorySave(data: Bundle, isAutoSave: Boolean) {
        val preferenceUtilSpeedometer = PreferenceUtilSpeedometer(this)
        // The seq is taken when the totals arrive, before state 0 has the service write the ride,
        // and the rename uses it once that write is reported.
        nSaveHistorySeq = preferenceUtilSpeedometer.historySeq
        if (isAutoSave) {
            // An auto save stops the ride without the dialog, so no title is set and the ride is
            // not renamed.
            speedoMeterState(0)
            return
        }
        val lTime = data.getLong("time")
        val mapData = hashMapOf(
            "distance" to data.getDouble("distance").toString(),
            "time" to String.format("%02d:%02d:%02d", lTime / 3600, lTime % 3600 / 60, lTime % 60),
            "cal" to preferenceUtilSpeedometer.calorie.ifEmpty { "0" })
        DialogUtil.showDialogHistorySave(this, mapData, object : InterfaceDialogHistorySave {
            override fun onClickOne() {}

            override fun onClickTwo(title: String) {
                strSaveTitle = title
                speedoMeterState(0)
            }
        })
    }

    /** What GpsService sends back (GpsService.MessageOut's numbers). */
    private inner class GpsReplyHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val data = msg.data
            // Every message goes to the watch first, and sendWear ignores the types it does not
            // forward.
            sendWear(msg.what, data)
            when (msg.what) {
                GpsService.MessageOut.MESSAGE_LOCATION -> sendDataFragment("location", data)
                GpsService.MessageOut.MESSAGE_TIME -> sendDataFragment("time", data)
                GpsService.MessageOut.MESSAGE_SPEEDOMETER -> sendDataFragment("speedometer", data)
                GpsService.MessageOut.MESSAGE_HISTORY_SAVE -> {
                    // the ride is written: it takes the title typed in the save dialog
                    strSaveTitle?.let {
                        // The rename happens only when a title was typed. The title is cleared
                        // afterwards, so a later ride keeps its own name.
                        HistoryDAO(this@MainActivity).renameMyHistory(JSONObject().put("HISTORY_SEQ", nSaveHistorySeq.toString()).put("HISTORY_NAME", it))
                    }
                    strSaveTitle = null
                    sendDataFragment("refreshMyHistory", data)
                }
                GpsService.MessageOut.MESSAGE_SPEEDOMETER_DIALOG,
                GpsService.MessageOut.MESSAGE_SPEEDOMETER_DISTANCE_DIALOG -> showHistorySave(data, false)
                GpsService.MessageOut.MESSAGE_SPEEDOMETER_AUTO_SAVE -> showHistorySave(data, true)
                GpsService.MessageOut.MESSAGE_SPEEDOMETER_AUTO_PAUSE -> sendDataFragment("autoPause", data)
                GpsService.MessageOut.MESSAGE_SPEEDOMETER_GPS_STATUS -> sendDataFragment("gpsStatus", data)
                GpsService.MessageOut.MESSAGE_SPEEDOMETER_CONTINUE -> sendDataFragment("continue", data)
                // QUEUE_ADD lets ride announcements play one after another rather than cutting
                // each other off.
                GpsService.MessageOut.MESSAGE_TTS -> textToSpeech?.speak(data.getString("ttsMessage"), TextToSpeech.QUEUE_ADD, null, "ride")
                GpsService.MessageOut.MESSAGE_RESET -> sendDataFragment("reset", data)
                GpsService.MessageOut.MESSAGE_TURN_INFO -> sendDataFragment("turnInfo", data)
                GpsService.MessageOut.MESSAGE_NAVIGATION_POI_INFO -> sendDataFragment("navigationPoiInfo", data)
                GpsService.MessageOut.MESSAGE_REROUTE -> sendDataFragment("reroute", data)
                GpsService.MessageOut.MESSAGE_AUTOPAUSE -> sendDataFragment("autoPaueStatus", data)
                // The turn direction also goes to the Gear watch as "direction|value", whether or
                // not the Android Wear option is on.
                GpsService.MessageOut.MESSAGE_TURN_DIRECTION -> accessoryProvider?.sendData("direction|" + data.getString("turnDirection"))
                GpsService.MessageOut.MESSAGE_RACE_CONTROL -> sendDataFragment("ridingFlag", data)
            }
        }
    }

    companion object {
        /**
         * The order here is showTab's index order, and the tabs are added in this order.
         */
        private val TAB_NAMES = intArrayOf(R.string.main_tab_home, R.string.main_tab_course, R.string.main_tab_campaign,
            R.string.main_tab_group, R.string.main_tab_friend, R.string.main_tab_chat, R.string.main_tab_my, R.string.main_tab_store)
    }
}
