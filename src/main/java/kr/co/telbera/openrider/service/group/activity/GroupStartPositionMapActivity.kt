/*
 * Lets the user pick a group start position on a Google map and returns it to the calling screen.
 * onCreate first resolves the start coordinates, either from the intent or from the last stored
 * location. It then wires the buttons and requests the map asynchronously. Once the map is ready
 * it jumps to a wide fixed view, then setLayoutCamera centres it on the start point. From then on
 * the camera-idle listener keeps dLatMove/dLonMove equal to the map's centre, and the select
 * button hands those back. mapGoogle is lateinit and is only assigned inside the getMapAsync
 * callback.
 */
package kr.co.telbera.openrider.service.group.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.DeviceUtil

class GroupStartPositionMapActivity : BaseAppCompatActivity() {

    var preferenceUtilProfile: PreferenceUtilProfile? = null

    private lateinit var mapGoogle: GoogleMap
    private var supportMapFragment: SupportMapFragment? = null

    private lateinit var ibMyLocation: ImageButton
    private lateinit var btWrite: Button
    /**
     * Start coordinates. These literals stay in place if reading the intent or preferences throws,
     * since getIntentData catches the exception.
     */
    var dLat: Double = 37.5439596 // 위도
    var dLon: Double = 127.0613332 // 경도

    /**
     * The position that is returned on confirm. It is overwritten by the camera-idle listener and
     * by the my-location button.
     */
    var dLatMove: Double = 0.0 // 이동한 위도
    var dLonMove: Double = 0.0 // 이동한 경도
    /**
     * Stays -1 until the my-location button loads a bearing from preferences.
     */
    var fCBearing: Float = -1f // 지도 회전 각도

    val nZoom: Float = 17.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_start_position_map)

        setLayoutActionbar()

        val intent = intent
        // Must run before setMap so the map callback's setLayoutCamera sees the resolved
        // dLat/dLon.
        getIntentData(intent)

        setLayoutActivity()
        setMap()
    }

    /**
     * 액션바 커스텀
     */
    fun setLayoutActionbar() {
        try {
            supportActionBar?.hide() // hide the title bar
        } catch (_e: Exception) {
            _e.printStackTrace()
        }
    }

    /**
     * 액션바 커스텀 액션
     */
    override fun onOptionsItemSelected(_item: MenuItem): Boolean {
        return when (_item.getItemId()) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(_item)
        }
    }

    /**
     * 인텐트 데이터
     */
    private fun getIntentData(_intent: Intent) {
        try {
            if (_intent.hasExtra("seq")) {
                // 데이터를 설정할 경우
                val strLat = _intent.getStringExtra("lat")
                val strLon = _intent.getStringExtra("lon")


                dLat = strLat!!.toDouble()
                dLon = strLon!!.toDouble()

                dLonMove = dLon
                dLatMove = dLat
            } else {
                // 데이터가 없을 경우. 디폴트로 현재 위치 로드
                val preferenceUtilSpeedometer = PreferenceUtilSpeedometer(this)
                val nLatitude = preferenceUtilSpeedometer.lastLocationLat
                val nLongitude = preferenceUtilSpeedometer.lastLocationLon

                dLat = nLatitude.toDouble()
                dLon = nLongitude.toDouble()

                dLonMove = dLon
                dLatMove = dLat
            }
        } catch (_e: Exception) {
            _e.printStackTrace()
        }
    }

    /**
     * 레이아웃 설정
     */
    private fun setLayoutActivity() {
        // back
        findViewById<ImageButton>(R.id.group_start_position_ib_back).setOnClickListener {
            finish()
        }

        // 위치 선택 버튼
        findViewById<Button>(R.id.group_start_position_map_bt_write).setOnClickListener {
            val intent = Intent()
            // Sent back as Double extras even though they arrived as String extras, so the caller
            // must read them as doubles.
            intent.putExtra("lat", dLatMove)
            intent.putExtra("lon", dLonMove)
            setResult(RESULT_OK, intent)
            finish()
        }

        // 현재 위치로 이동
        ibMyLocation = findViewById<ImageButton>(R.id.group_start_position_map_ib_my_location)
        ibMyLocation.setOnClickListener {
            setMyCurrentLocation()
        }
    }

    /**
     * 나의 현재 위치로 이동
     */
    private fun setMyCurrentLocation() {
        // Resets to the initial dLat/dLon, not to a new location fix.
        dLatMove = dLat
        dLonMove = dLon

        // 지도 회전 각도
        fCBearing = PreferenceUtilSpeedometer(this).lastLocationBearing.toFloat()

        val latLng = LatLng(dLatMove, dLonMove)

        val position = CameraPosition(latLng, nZoom, 0f, fCBearing)
        val update: CameraUpdate = CameraUpdateFactory.newCameraPosition(position)
        // The button can be tapped before getMapAsync finishes. In that case only the fields
        // change and the camera does not move.
        if (::mapGoogle.isInitialized) mapGoogle.animateCamera(update)
    }


    /**
     * 구글 맵 설정
     */
    private fun setMap() {
        supportMapFragment =
            supportFragmentManager.findFragmentById(R.id.group_start_position_map_fragment_map) as SupportMapFragment

        supportMapFragment?.getMapAsync { googleMap ->
            mapGoogle = googleMap

            // Fires after every camera move, including the programmatic moveCamera calls below.
            // This keeps the selection equal to the camera target.
            mapGoogle.setOnCameraIdleListener {
                // 마커를 설정한 위치로 변환
                dLatMove = mapGoogle.cameraPosition.target.latitude
                dLonMove = mapGoogle.cameraPosition.target.longitude
            }

            //move map camera
            val position =
                CameraPosition(LatLng(37.5439596, 127.0613332), 5f, 0.toFloat(), 0.toFloat())

            mapGoogle.moveCamera(CameraUpdateFactory.newCameraPosition(position))
            // The 200 px bottom padding moves the map's effective centre, and so the selected
            // target, upward.
            mapGoogle.setPadding(0, 0, 0, 200)

            val map_setting = mapGoogle.uiSettings
            map_setting.isMyLocationButtonEnabled = false // 마이로케이션
            map_setting.isZoomControlsEnabled = false;  // 줌 인 줌 아웃
            map_setting.isCompassEnabled = false // 나침판

            // Called here because mapGoogle is only initialized inside this callback.
            setLayoutCamera()
        }
    }

    /**
     * 카메라 설정
     */
    internal fun setLayoutCamera() {
        // bounds around the start position
        val builder = LatLngBounds.Builder()

        try {
            val latLng = LatLng(dLat, dLon)
            builder.include(latLng)
        } catch (_e: Exception) {
            _e.printStackTrace()
        }

        // The bounds contain just the single start point.
        val bounds = builder.build()
        val padding = 20 // offset from edges of the map in dp

        try {
            val boxesLayout = findViewById<View>(R.id.group_start_position_map_rlayout_middle) as RelativeLayout
            // post defers the work until the box has been laid out, so its measured size is
            // available. That size becomes the width and height of the area the bounds are fitted
            // into.
            boxesLayout.post {
                val nWidthBoxes = boxesLayout.measuredWidth
                val nHeightBoxes = boxesLayout.measuredHeight
                try {
                    var padding3 = DeviceUtil.dpToPx(resources, padding)

                    // padding is capped at 60 pixels
                    if (padding3 > 60) padding3 = 60f

                    val cameraUpdate: CameraUpdate =
                        CameraUpdateFactory.newLatLngBounds(bounds, nWidthBoxes, nHeightBoxes, padding3.toInt())


                    // This move also triggers the idle listener, so dLatMove/dLonMove end up at
                    // the centred start point.
                    mapGoogle.moveCamera(cameraUpdate)
                } catch (_e: Exception) {
                    _e.printStackTrace()
                }
            }
        } catch (_e: Exception) {
            _e.printStackTrace()
        }
    }
}
