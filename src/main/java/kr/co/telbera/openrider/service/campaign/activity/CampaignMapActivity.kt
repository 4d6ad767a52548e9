/*
 * Shows one campaign location as a marker on a Google map, with the location's name in a custom
 * toolbar. onCreate parses the "campaignLocation" intent extra into poiJSON first, because both
 * the toolbar setup and the map callback read it. The map loads asynchronously: once it is ready,
 * the camera jumps to a default position and then animates to the LAT/LON values from the JSON,
 * and a single marker is placed there. Missing or unreadable fields are caught and logged, so the
 * screen still opens with whatever could be shown.
 */
package kr.co.telbera.openrider.service.campaign.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.utils.OpenriderUtil

import org.json.JSONObject

class CampaignMapActivity : BaseAppCompatActivity(){

    private var poiJSON: JSONObject? = null
    private lateinit var mapGoogle: GoogleMap
    private lateinit var supportMapFragment: SupportMapFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_campaign_map)

        // Must run before setLayoutActionbar and setMap, since both read poiJSON.
        getIntentData(intent)

        setLayoutActionbar()
        setMap()
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //region map
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private fun setMap(){
        supportMapFragment = this.supportFragmentManager.findFragmentById(R.id.campaign_map_fragment_map) as SupportMapFragment// map fragment 호출가능
        // mapGoogle is assigned only inside this callback, and setDisplayPoiData runs from here,
        // so the marker code never touches the lateinit field before it is set.
        supportMapFragment.getMapAsync { googleMap ->
            this.mapGoogle = googleMap

            // default camera position before moving to the campaign location
            val position = LatLng(37.5108951, 127.0647801)
            // Arguments are target, zoom, tilt and bearing: a wide zoom of 5 with no tilt or
            // rotation.
            val cameraPosition = CameraPosition(position, 5f, 0f, 0f)
            mapGoogle.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

            // If LAT or LON is missing, getDouble throws, the camera stays at the default
            // position, and the UI settings and marker code below still run.
            try {
                val newCameraPosition =
                    CameraPosition(LatLng(poiJSON!!.getDouble("LAT"), poiJSON!!.getDouble("LON")), 16f, 0f, 0f)
                // moveCamera placed the view instantly, so this animates from the default position
                // in to street level at zoom 16.
                mapGoogle.animateCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val uiSettings = googleMap.uiSettings
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isCompassEnabled = false

            // Runs after the camera setup so the marker is drawn on the ready map.
            setDisplayPoiData()
        }
    }

    fun setLayoutActionbar() {
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)
        val imgBtnToolbarBack = toolbar.findViewById<View>(R.id.toolbar_back) as ImageButton
        imgBtnToolbarBack.setOnClickListener { finish() }

        try {
            // The title is set only when LOCATION_NAME is present; otherwise the text from the
            // layout stays.
            if (OpenriderUtil.isHasJSONData(poiJSON!!, "LOCATION_NAME")) {
                val tv = toolbar.findViewById<View>(R.id.toolbar_title) as TextView
                tv.text = poiJSON!!.getString("LOCATION_NAME")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The custom back button and title view replace the action bar's own up arrow and title,
        // so both are turned off.
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(false)
        if (actionBar != null) actionBar.setDisplayShowTitleEnabled(false)
    }

    private fun getIntentData(intent: Intent) {
        try {
            val intentPOIJSON = intent.getStringExtra("campaignLocation")
            // A missing extra becomes an empty JSONObject, so later lookups throw JSONException
            // and are caught by their callers. A malformed string makes the constructor throw,
            // which leaves poiJSON null.
            poiJSON = if (intentPOIJSON == null) null else JSONObject(intentPOIJSON)
            if (poiJSON == null) poiJSON = JSONObject()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setDisplayPoiData() {
        // Removing existing overlays first keeps exactly one marker on the map if this is called
        // again.
        mapGoogle.clear()
        setLayoutMarker()
    }

    private fun setLayoutMarker() {
        try {
            // Without coordinates the exception skips the marker, and the map keeps only its
            // camera position.
            mapGoogle.addMarker(
                MarkerOptions().position(
                    LatLng(
                        poiJSON!!.getDouble("LAT"),
                        poiJSON!!.getDouble("LON")
                    )
                ).icon(BitmapDescriptorFactory.fromResource(R.drawable.or_route_img_marker_current_position))
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    //endregion
    ////////////////////////////////////////////////////////////////////////////////////////////////

}// end of class
