/*
 * Lets the user frame an area on a Google Map drawn with OSM tiles and saves that area's tiles to
 * local storage for offline use. Each time the camera settles, the zoom is clamped to 7–17. The
 * tile count and an estimated size are then shown for a rectangle the size of the save layout,
 * centered in the map view, summed over every zoom from the current one up to 17. Pressing save,
 * after a confirmation and the storage permission check, stores a record through SpeedometerDAO
 * and creates a folder named after the record's sequence. It then walks the tiles through
 * setDownloadZ, setDownloadX and setDownloadY, one DownloadOfflinMapAsync per tile, each finished
 * task asking for the next row. When the shared counter reaches the total, the folder size is
 * written back to the record and the activity finishes with RESULT_OK.
 */
package kr.co.telbera.openrider.service.speedometer.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.StatFs
import android.provider.Settings
import android.text.format.Formatter
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.UrlTileProvider

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgressText
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.utils.PermissionUtil
import kr.co.telbera.openrider.common.view.OrMapView
import kr.co.telbera.openrider.service.speedometer.dao.SpeedometerDAO

import org.json.JSONObject

/**
 * 오프라인 맵 다운로드
 */
class SpeedometerOfflineMapActivity : BaseAppCompatActivity() {

    /**
     * Null until onMapReady delivers the map; most later map code dereferences it with !!, so it
     * must only run after that callback.
     */
    internal var mapGoogle: GoogleMap? = null
    internal var tvMapSize: TextView? = null
    internal var tvTiles: TextView? = null

    /**
     * Map container view; its width and height, together with those of rLayoutMapSave, give the
     * screen rectangle whose tiles are counted and downloaded.
     */
    private var vgMap: ViewGroup? = null
    /**
     * Only its width and height are used: they set the size of the download rectangle, which is
     * centered in vgMap.
     */
    private var rLayoutMapSave: RelativeLayout? = null
    private var tvStorage: TextView? = null
    private var btMapSave: Button? = null
    private var ibMyLocation: ImageButton? = null
    /**
     * Kept so setMyCurrentLocation can remove the previous marker, leaving at most one location
     * marker on the map.
     */
    private var markerCurrent: Marker? = null

    private var supportMapFragment: SupportMapFragment? = null

    /**
     * The single OSM overlay; setOSMTile removes the old one before adding a new one.
     */
    private var tileOverlayOSM: TileOverlay? = null

    /**
     * Set to "O_G" in setLayoutActivity; the download task only builds a tile URL for this value,
     * and it is stored in the offline map record.
     */
    private var strCurrentOfflineMapType: String? = null

    /**
     * Last saved location read from preferences by setMyCurrentLocation, used to place the camera
     * and the marker.
     */
    private var dLat = 0.0
    /**
     * Camera center at the last idle event; doDownloadOfflinMap uses it to look up an address for
     * the record name.
     */
    internal var dLonMove: Double = 0.toDouble()
    internal var dLatMove: Double = 0.toDouble()
    private var dLon = 0.0

    /**
     * Tile index bounds of the zoom level the download walk is on, rewritten by setDownloadZ at
     * each level and read by setDownloadX and setDownloadY.
     */
    private var nXMin = 0
    private var nYMin = 0
    private var nXMax = 0
    private var nYMax = 0
    /**
     * Allowed zoom range; the idle listener clamps the camera to it, and 17 is the last zoom
     * counted and downloaded.
     */
    internal val nZoomLimitStart = 7
    internal val nZoomLimitEnd = 17

    /**
     * Integer camera zoom when the download started; the walk runs from it up to nZoomLimitEnd,
     * and it is saved as the record's minimum level.
     */
    private var nZoomDownStart = 0
    /**
     * Tiles attempted so far, counted before each fetch, so a failed tile still moves the counter
     * toward nTileCountTotal.
     */
    private var nTileCountCurrent = 0
    /**
     * Tile total from getTotalTitleCount at the last camera idle; the save button does nothing
     * while it is 0, and the walk is complete when the counter reaches it.
     */
    internal var nTileCountTotal = 0

    // 권한
    private var isFirstRequestPermissionLocation = true
    /**
     * Like the location flag above, true until the first storage permission result; while true, a
     * denial shows only the explanation dialog and not the settings shortcut.
     */
    private var isFirstRequestPermissionStorage = true

    // 기타
    private var dialogProgress: DialogProgressText? = null
    /**
     * Geographic corners of the download rectangle, captured once in doDownloadOfflinMap so every
     * zoom level of the walk uses the same area.
     */
    private var latLngNE: LatLng? = null
    private var latLngSW: LatLng? = null

    /**
     * Target folder for tiles, the offline map path plus the record sequence and a trailing
     * separator, so file names are appended directly.
     */
    private var strAppOfflineMapDir: String? = null

    /**
     * Sequence returned by insertOfflineMap; -1 means no record was created, and the completion
     * step then skips the size update and finish.
     */
    private var lOfflineSeq = -1L


    ////////////////////////// Map 관련 //////////////////////////

    private var fCBearing = -1f
    /**
     * Zoom used when centering on the saved location.
     */
    private val fZoom = 16f

    ////////////////////////// Map 관련_END //////////////////////////

    class CustomUrlTileProvider(width: Int, height: Int, private val baseUrl: String) :
        UrlTileProvider(width, height) {

        /**
         * Substitutes zoom, x and y into the {z}, {x} and {y} placeholders of the base URL; for
         * base ".../{z}/{x}/{y}.png" and tile (109, 49, 7) it yields ".../7/109/49.png".
         */
        override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
            try {
                return URL(
                    baseUrl.replace("{z}", zoom.toString(), false)
                        .replace("{x}", x.toString(), false)
                        .replace("{y}", y.toString(), false)
                )
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }

            // Reached only when the substituted string is not a valid URL, so no URL is given for
            // that tile.
            return null
        }
    }

    // 스피드미터 화면 다운 맵 다운로드
    inner class DownloadOfflinMapAsync : AsyncTask<Int, Int, JSONObject>() {
        /**
         * Per-task download state; each tile gets a new task instance, so nothing here is shared
         * between tiles.
         */
        private var conn: HttpURLConnection? = null
        private var imgUrl: URL? = null
        private var isSuccess = false
        private var len = 0
        private var tmpByte: ByteArray? = null
        /**
         * Marker sent as the first progress value so onProgressUpdate knows the next two values
         * are the current count and the total.
         */
        private val DOWNLOAD_TYPE_OFFLINE_MAP_DOWNLOAD = 1

        /**
         * Tile coordinates of this task, -1 until doInBackground reads them; onPostExecute uses
         * the -1 check before stepping to the next row.
         */
        private var nZoom = -1
        private var nX = -1
        private var nY = -1

        override fun onPreExecute() {

        }

        /**
         * Runs on the main thread with values [type, current, total] and rewrites the dialog text,
         * for example "... (12/340)".
         */
        override fun onProgressUpdate(vararg values: Int?) {
            try {
                val type = values[0]
                if (dialogProgress != null) {
                    if (type == DOWNLOAD_TYPE_OFFLINE_MAP_DOWNLOAD) {
                        val nNow = values[1]
                        val nMax = values[2]

                        dialogProgress!!.setMessage(getString(R.string.loading_map_offline_content).toString() + " (" + nNow + "/" + nMax + ")")
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Runs off the main thread: builds the tile URL, streams the response into a file and
         * records success; exceptions are caught so the chain still moves on in onPostExecute.
         */
        override fun doInBackground(vararg params: Int?): JSONObject? {

            // Params arrive in the order given to execute in setDownloadY: zoom, x, y.
            nZoom = params[0] as Int
            nX = params[1] as Int
            nY = params[2] as Int

            var strTileURL: String? = null

            // Only the "O_G" type has a tile URL. For any other type nothing is fetched and
            // isSuccess stays false.
            if (strCurrentOfflineMapType == "O_G") {
                strTileURL = OrMapView.OSM_URL_FORMAT
            }

            if (strTileURL != null) {
                strTileURL = strTileURL.replace("{z}", "" + nZoom, false)
                strTileURL = strTileURL.replace("{x}", "" + nX, false)
                strTileURL = strTileURL.replace("{y}", "" + nY, false)

                // For x=109, y=49, zoom 7 the file is "109_49_7.png.tile" inside
                // strAppOfflineMapDir.
                val strFileName = nX.toString() + "_" + nY + "_" + nZoom + ".png.tile"

                var ins: InputStream? = null
                var fos: FileOutputStream? = null
                try {
                    // Counted before the request is made, so the progress and completion checks
                    // include tiles whose download then fails.
                    nTileCountCurrent++
                    publishProgress(DOWNLOAD_TYPE_OFFLINE_MAP_DOWNLOAD, nTileCountCurrent, nTileCountTotal)

                    imgUrl = URL(strTileURL)
                    conn = imgUrl!!.openConnection() as HttpURLConnection
                    // The buffer is sized from the reported content length. When no length is
                    // reported, a default-size buffer is used.
                    len = conn!!.contentLength
                    tmpByte = ByteArray(if (len > 0) len else DEFAULT_BUFFER_SIZE)
                    ins = conn!!.inputStream
                    val file = File(strAppOfflineMapDir + strFileName)
                    fos = FileOutputStream(file)

                    var chunk: Int = 0
                    // Copies in buffer-sized chunks until read returns -1 at end of stream; the
                    // buffer is never empty, so read does not return 0 here.
                    while (ins!!.read(tmpByte).also { chunk = it } > 0) {
                        fos!!.write(tmpByte, 0, chunk)
                    }

                    isSuccess = true
                } catch (e: Exception) {
                    isSuccess = false
                    e.printStackTrace()
                } finally {
                    // Each resource is closed in its own try, so a failure closing the stream
                    // still lets the file and the connection be closed.
                    try {
                        if (ins != null) {
                            ins!!.close()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        if (fos != null) {
                            fos!!.close()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        if (conn != null) {
                            conn!!.disconnect()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // The result is always null; onPostExecute does not read it.
            return null
        }

        /**
         * Each finished tile, saved or not, moves the walk on, to the next row of the same column.
         * The chain of tasks runs the tiles one after another.
         */
        override fun onPostExecute(resultJSON: JSONObject?) {

            // Skipped only if doInBackground never ran far enough to set the coordinates;
            // otherwise the next row of the same column is requested.
            if (nZoom != -1 && nX != -1 && nY != -1) {
                setDownloadY(nZoom, nX, nY + 1)
            }

            // 타일 다운로드 완료
            if (nTileCountCurrent >= nTileCountTotal) {
                // 다이얼로그 닫기
                try {
                    // Closed once the counter has reached the total, which happens after the last
                    // tile's task ends.
                    if (dialogProgress != null) {
                        if (dialogProgress!!.isShowing()) {
                            dialogProgress!!.dismiss()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // 사이즈 업데이트
                try {
                    // Only a created record gets its size updated; with -1 the dialog closes but
                    // the activity stays open.
                    if (lOfflineSeq != -1L) {
                        // Actual bytes on disk for the folder, summed recursively, replacing the 0
                        // size stored at insert time.
                        val lMemory = folderMemoryCheck(strAppOfflineMapDir)
                        val dao = SpeedometerDAO(this@SpeedometerOfflineMapActivity)
                        dao.updateOfflineMapSize(lOfflineSeq.toString(), lMemory.toString())

                        // Tells the calling screen that a map was saved, then closes this one.
                        this@SpeedometerOfflineMapActivity.setResult(RESULT_OK)
                        this@SpeedometerOfflineMapActivity.finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Layout and views are set up before setMap, because the map-ready callback reads tvTiles,
     * tvMapSize, vgMap and rLayoutMapSave.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(kr.co.telbera.openrider.R.layout.activity_speedometer_offline_map)

        setLayoutActionbar()
        setLayoutActivity()

        setMap()
    }


    /**
     * Dismisses a dialog that is still showing, since a dialog left open when its activity is
     * destroyed leaks its window.
     */
    override fun onDestroy() {
        try {
            if (dialogProgress != null) {
                if (dialogProgress!!.isShowing())
                    dialogProgress!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    /**
     * Loads the map asynchronously; all map configuration and listeners are installed inside
     * onMapReady.
     */
    private fun setMap() {
        supportMapFragment =
            supportFragmentManager.findFragmentById(kr.co.telbera.openrider.R.id.speedometer_offline_map_fragment_map) as SupportMapFragment

        supportMapFragment!!.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap?) {
                mapGoogle = googleMap

                // No base map is drawn, so only the OSM tile overlay is visible.
                mapGoogle!!.mapType = GoogleMap.MAP_TYPE_NONE

                val uiSettings = mapGoogle!!.uiSettings
                uiSettings.isMyLocationButtonEnabled = false
                uiSettings.isZoomControlsEnabled = false
                uiSettings.isCompassEnabled = false
                uiSettings.isRotateGesturesEnabled = false
                // 200 px of bottom padding shifts the map's visible center and controls above the
                // bottom edge.
                mapGoogle!!.setPadding(0, 0, 0, 200)    // 좌측, 상단, 우측, 하단

                // The overlay and the location camera are set first; the idle listener below then
                // fires after the camera animation ends and computes the tile count.
                setOSMTile(OrMapView.OSM_URL_FORMAT)
                setMyCurrentLocation()

                // On every camera stop: record the center, pull the zoom back into 7–17, then
                // refresh the tile count and size labels.
                mapGoogle!!.setOnCameraIdleListener(object : GoogleMap.OnCameraIdleListener {
                    override fun onCameraIdle() {
                        val cameraPosition = mapGoogle!!.cameraPosition
                        dLatMove = cameraPosition.target.latitude
                        dLonMove = cameraPosition.target.longitude

                        // Zooms above 17 or below 7 are reset at the same center, with tilt and
                        // bearing set to 0.
                        if (cameraPosition.zoom > nZoomLimitEnd) {
                            mapGoogle!!.moveCamera(
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition(
                                        LatLng(
                                            dLatMove,
                                            dLonMove
                                        ), nZoomLimitEnd.toFloat(), 0f, 0f
                                    )
                                )
                            )
                        }

                        if (cameraPosition.zoom < nZoomLimitStart) {
                            mapGoogle!!.moveCamera(
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition(
                                        LatLng(
                                            dLatMove,
                                            dLonMove
                                        ), nZoomLimitStart.toFloat(), 0f, 0f
                                    )
                                )
                            )
                        }


                        // Recomputed on every idle, so the total always matches the latest framing
                        // the user sees.
                        nTileCountTotal = getTotalTitleCount()
                        tvTiles!!.text = " " + nTileCountTotal + " Tiles"

                        // Assumes about 15 KiB per tile: 100 tiles give 1,536,000 bytes, which
                        // formatShortFileSize shows as roughly 1.5 MB.
                        val lHDSize = nTileCountTotal.toLong() * 15 * 1024
                        val strMemoryMapSize =
                            Formatter.formatShortFileSize(baseContext, lHDSize.toLong())
                        tvMapSize!!.text = " " + strMemoryMapSize
                    }
                })

                // Runs once the map exists, so a granted permission can be applied to mapGoogle.
                checkPermissionLoaction()
            }
        })
    }


    /**
     * The action bar's up arrow closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Shows the up arrow handled in onOptionsItemSelected and sets the screen title.
     */
    fun setLayoutActionbar() {
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = getString(kr.co.telbera.openrider.R.string.speedometer_map_offline_down)
    }

    /**
     * Returning from the app settings screen opened for location re-runs the location check, which
     * asks again if the permission is still missing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        when (requestCode) {
            OpenriderConstants.ActivityRequestCode.PERMISSION_SETTING_OFFLINE_MAP// 위치권한 (GPS) 부여안함 -> 설정에서 권한 수정
            -> checkPermissionLoaction()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Handles the answers to request codes 206 (location) and 210 (storage); on a grant it re-runs
     * the matching check, on a denial it explains or offers the settings screen.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        val strPermission: String

        // Runtime permission results are only handled from Android M on; older versions grant at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            when (requestCode) {
                // Location result, requested by checkPermissionLoaction.
                206 -> {

                    strPermission = Manifest.permission.ACCESS_FINE_LOCATION
                    if (permissions.size > 0 && grantResults.size > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            checkPermissionLoaction()
                        } else {
                            val nShowRequestPermissionRationaleFlag =
                                shouldShowRequestPermissionRationale(strPermission)
                            // On the first denial, or while the system still allows asking again,
                            // only an informational dialog with a no-op OK button is shown.
                            if (isFirstRequestPermissionLocation || nShowRequestPermissionRationaleFlag) {
                                DialogUtil.showDialogAnswerOne(
                                    this@SpeedometerOfflineMapActivity,
                                    getString(kr.co.telbera.openrider.R.string.permission_gps_title),
                                    getString(kr.co.telbera.openrider.R.string.permission_gps_content),
                                    getString(kr.co.telbera.openrider.R.string.common_btn_ok),
                                    object : InterfaceDialogAnswerOne {
                                        override fun onClick() {

                                        }
                                    })
                            } else {
                                // Otherwise the button opens this app's system settings page; the
                                // result comes back to onActivityResult.
                                DialogUtil.showDialogAnswerOne(
                                    this@SpeedometerOfflineMapActivity,
                                    getString(kr.co.telbera.openrider.R.string.permission_gps_title),
                                    getString(kr.co.telbera.openrider.R.string.permission_gps_content),
                                    getString(kr.co.telbera.openrider.R.string.common_btn_setting),
                                    object : InterfaceDialogAnswerOne {
                                        override fun onClick() {
                                            val intent =
                                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            intent.data = Uri.fromParts(
                                                "package",
                                                getPackageName(),
                                                null
                                            )
                                            startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.PERMISSION_SETTING_OFFLINE_MAP)
                                        }
                                    })
                            }
                        }
                    }

                    // Set after any result so that later denials can reach the settings branch.
                    isFirstRequestPermissionLocation = false
                }

                // Storage result, requested from checkPermissionSaveOfflineMap; a grant goes
                // straight back into that method and so starts the download.
                210 -> {
                    strPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
                    if (permissions.size > 0 && grantResults.size > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            checkPermissionSaveOfflineMap()
                        } else {
                            val nShowRequestPermissionRationaleFlag =
                                shouldShowRequestPermissionRationale(strPermission)
                            if (isFirstRequestPermissionStorage || nShowRequestPermissionRationaleFlag) {
                                DialogUtil.showDialogAnswerOne(
                                    this@SpeedometerOfflineMapActivity,
                                    getString(kr.co.telbera.openrider.R.string.permission_storage_title),
                                    getString(kr.co.telbera.openrider.R.string.permission_storage_content),
                                    getString(kr.co.telbera.openrider.R.string.common_btn_ok),
                                    object : InterfaceDialogAnswerOne {
                                        override fun onClick() {

                                        }
                                    })
                            } else {
                                // After repeated denial, offers the app settings page or a no-op
                                // OK button.
                                DialogUtil.showDialogAnswerTwo(
                                    this@SpeedometerOfflineMapActivity,
                                    getString(kr.co.telbera.openrider.R.string.permission_storage_title),
                                    getString(kr.co.telbera.openrider.R.string.permission_storage_content),
                                    getString(kr.co.telbera.openrider.R.string.common_btn_setting),
                                    getString(kr.co.telbera.openrider.R.string.common_btn_ok),
                                    object : InterfaceDialogAnswerTwo {
                                        override fun onClickOne() {
                                            val intent =
                                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            intent.data = Uri.fromParts(
                                                "package",
                                                getPackageName(),
                                                null
                                            )
                                            startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.PERMISSION_SETTING_SUB)
                                        }

                                        override fun onClickTwo() {

                                        }
                                    })
                            }
                        }
                    }

                    // Set after any storage result, as with the location flag.
                    isFirstRequestPermissionStorage = false
                }
            }
        }
    }

    /**
     * 옵션, 이벤트 등의 설정 및 격화
     */
    protected fun setLayoutActivity() {

        // Initializes the Maps SDK before factories such as BitmapDescriptorFactory are used; a
        // failure is only printed.
        try {
            MapsInitializer.initialize(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The only type set here, and the one the download task accepts.
        strCurrentOfflineMapType = "O_G"

        ibMyLocation = findViewById(R.id.speedometer_offline_map_ib_my_location)
        ibMyLocation!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                setMyCurrentLocation()
            }
        })

        tvMapSize = findViewById(R.id.speedometer_offline_map_tv_map_size)
        tvTiles = findViewById(R.id.speedometer_offline_map_tv_map_tiles)
        tvStorage = findViewById(R.id.speedometer_offline_map_tv_storage)

        vgMap = findViewById(R.id.speedometer_offline_map_fragment_map)
        rLayoutMapSave = findViewById(R.id.speedometer_offline_map_rlayout_map_save)

        var strMemory = " 0MB"
        try {
            // Free space at the app's root path is the free block count times the block size; if
            // StatFs fails the label keeps " 0MB".
            val root = StatFs(OpenriderConstants.LocalPathName.openriderFilePathRoot(this))
            val statLong = root.freeBlocksLong * root.blockSizeLong
            strMemory = Formatter.formatShortFileSize(baseContext, statLong)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        tvStorage!!.text = " " + strMemory

        btMapSave = findViewById(R.id.speedometer_offline_info_bt_map_save)
        btMapSave!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // With no tiles counted the button does nothing; otherwise the second dialog
                // button starts the permission check and download.
                if (nTileCountTotal > 0) {
                    DialogUtil.showDialogAnswerTwo(
                        this@SpeedometerOfflineMapActivity,
                        getString(R.string.popup_map_wifi_title),
                        getString(R.string.popup_map_wifi_content),
                        getString(R.string.common_btn_cancle),
                        getString(R.string.common_btn_ok),
                        object : InterfaceDialogAnswerTwo {
                            override fun onClickOne() {

                            }

                            override fun onClickTwo() {
                                checkPermissionSaveOfflineMap()
                            }
                        })
                }
            }
        })
    }

    /**
     * If location is granted the map's own location layer is turned off; otherwise the permission
     * is requested with code 206.
     */
    internal fun checkPermissionLoaction() {
        val strPermission = Manifest.permission.ACCESS_FINE_LOCATION
        if (ContextCompat.checkSelfPermission(
                this@SpeedometerOfflineMapActivity,
                strPermission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (mapGoogle != null)
                mapGoogle!!.isMyLocationEnabled = false
        } else {
            // The answer arrives in onRequestPermissionsResult under 206.
            ActivityCompat.requestPermissions(
                this@SpeedometerOfflineMapActivity,
                arrayOf(strPermission),
                206
            )
        }
    }

    /**
     * Installs a 256×256 URL tile overlay for the given template, replacing any previous one.
     */
    internal fun setOSMTile(baseURL: String) {
        val provider = CustomUrlTileProvider(256, 256, baseURL)

        // Clearing the cache and removing the old overlay before adding the new one leaves exactly
        // one OSM overlay on the map.
        if (tileOverlayOSM != null) {
            tileOverlayOSM!!.clearTileCache()
            tileOverlayOSM!!.remove()
        }

        tileOverlayOSM = mapGoogle!!.addTileOverlay(
            TileOverlayOptions()
                .tileProvider(provider)
        )
        // Draws the overlay above the map's own layers.
        tileOverlayOSM!!.zIndex = 1f
    }


    /**
     * Exceptions from the overlay setup, such as when mapGoogle is still null, are caught and
     * printed.
     */
    fun setMapType(strOfflineMapType: String) {

        try {
            // 모든 타입에 OSM 타일 사용
            setOSMTile(OrMapView.OSM_URL_FORMAT)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Centers the camera on the last saved location at zoom 16, rotated to the saved bearing, and
     * puts a single marker there; does nothing before the map is ready.
     */
    internal fun setMyCurrentLocation() {
        if (mapGoogle == null) return
        if (markerCurrent != null) {
            markerCurrent!!.remove()
        }

        val preferenceUtil = PreferenceUtilSpeedometer(this)
        dLat = preferenceUtil.lastLocationLat.toDouble()
        dLon = preferenceUtil.lastLocationLon.toDouble()
        // The saved bearing rotates the camera, so the view faces the last direction of travel.
        fCBearing = preferenceUtil.lastLocationBearing.toFloat()

        val cLatLngCurrent = LatLng(dLat, dLon)

        val cameraUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition(
                cLatLngCurrent,
                fZoom,
                0f,
                fCBearing
            )
        )
        // Animated, so the idle listener fires when the movement ends and refreshes the tile
        // count.
        mapGoogle!!.animateCamera(cameraUpdate)

        markerCurrent = mapGoogle!!.addMarker(
            MarkerOptions()
                .position(cLatLngCurrent)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.or_speedometer_img_loc))
        )
    }

    /**
     * Counts the tiles covering the centered rectangle at every integer zoom from the current one
     * to 17, using the same rectangle and tile formulas as the download walk.
     */
    internal fun getTotalTitleCount(): Int {
        var nTitleCount = 0
        // 1. 스크린 사이즈
        // 1. 맵 화면 사이즈
        try {
            val nViewWidth = vgMap!!.width
            val nViewHeight = vgMap!!.height

            val nButtonWidth = rLayoutMapSave!!.width
            val nButtonHeightd = rLayoutMapSave!!.height

            // -> 맵 화면 (Fragment) 에 표시 영역
            val right = nViewWidth - (nViewWidth - nButtonWidth) / 2
            // For a 1080×1600 map view and an 800×1000 save layout: left 140, right 940, top 300,
            // bottom 1300.
            val top = (nViewHeight - nButtonHeightd) / 2
            val left = (nViewWidth - nButtonWidth) / 2
            val bottom = nViewHeight - (nViewHeight - nButtonHeightd) / 2

            // The projection turns the rectangle's top-right and bottom-left pixels into the
            // north-east and south-west geographic corners.
            val projection = mapGoogle!!.projection

            val latLngNE = projection.fromScreenLocation(Point(right, top))
            val latLngSW = projection.fromScreenLocation(Point(left, bottom))

            // Fractional zoom is truncated, so 12.8 counts from level 12; above 17 the range is
            // empty and the count is 0.
            val nZoom = mapGoogle!!.cameraPosition.zoom.toInt()

            // Each level has 2^z tiles per axis.
            for (z in nZoom..nZoomLimitEnd) {
                val n = Math.pow(2.0, z.toDouble())

                // Web Mercator tile index: longitude 127 at zoom 7 gives floor(307/360×128) = 109,
                // and latitude 37.5 gives floor(0.3875×128) = 49; y grows southward, so the
                // south-west corner gives yMax.
                val xMin = Math.floor((latLngSW.longitude + 180) / 360 * n).toInt()
                val yMax =
                    Math.floor((1 - Math.log(Math.tan(Math.toRadians(latLngSW.latitude)) + 1 / Math.cos(
                        Math.toRadians(latLngSW.latitude)
                    )) / Math.PI) / 2 * n).toInt()

                val xMax = Math.floor((latLngNE.longitude + 180) / 360 * n).toInt()
                val yMin =
                    Math.floor((1 - Math.log(Math.tan(Math.toRadians(latLngNE.latitude)) + 1 / Math.cos(
                        Math.toRadians(latLngNE.latitude)
                    )) / Math.PI) / 2 * n).toInt()

                // Both bounds are inclusive: x 109..110 and y 49..49 give 2 columns × 1 row = 2
                // tiles.
                val nRowCount = yMax + 1 - yMin
                val nColCount = xMax + 1 - xMin
                val nColXNumber = nRowCount * nColCount

                nTitleCount += nColXNumber
            }
        } catch (e: Exception) {
            // On an exception the levels already summed are kept and returned.
            e.printStackTrace()
        }

        return nTitleCount
    }


    /////////////////////// UI 관련 ///////////////////////


    internal fun checkPermissionSaveOfflineMap() {
        // From Android M on, downloads only with storage permission; otherwise an explanation
        // dialog asks for it with code 210, and a grant re-enters this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtil.checkPermissionStorage(this)) {
                doSaveOfflineMap()
            } else {
                DialogUtil.showDialogAnswerOne(
                    this@SpeedometerOfflineMapActivity,
                    getString(R.string.permission_storage_title),
                    getString(R.string.permission_storage_help),
                    getString(R.string.common_btn_ok),
                    object : InterfaceDialogAnswerOne {
                        override fun onClick() {
                            ActivityCompat.requestPermissions(
                                this@SpeedometerOfflineMapActivity,
                                arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                210
                            )
                        }
                    }
                )
            }
        } else {
            doSaveOfflineMap()
        }
    }

    /**
     * Single step to the download.
     */
    private fun doSaveOfflineMap() {
        doDownloadOfflinMap()
    }

    /**
     * Shows a non-cancelable progress dialog, fixes the rectangle's corners and the start zoom,
     * creates the database record and folder, then starts the tile walk.
     */
    private fun doDownloadOfflinMap() {

        try {
            // The dialog cannot be dismissed by the user; it stays until the last tile finishes or
            // the activity is destroyed.
            dialogProgress = DialogProgressText(this)
            dialogProgress!!.setCanceledOnTouchOutside(false)
            dialogProgress!!.setCancelable(false)
            dialogProgress!!.setMessage(getString(R.string.loading_map_offline_content).toString() + " (0/0)")
            dialogProgress!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 1. 스크린 사이즈
        // 1. 맵 화면 사이즈
        val nViewWidth = vgMap!!.width
        val nViewHeight = vgMap!!.height

        val nButtonWidth = rLayoutMapSave!!.width
        val nButtonHeightd = rLayoutMapSave!!.height

        // -> 맵 화면 (Fragment) 에 표시 영역
        val right = nViewWidth - (nViewWidth - nButtonWidth) / 2
        // Same centered rectangle as in getTotalTitleCount, so the downloaded area matches the
        // counted one.
        val top = (nViewHeight - nButtonHeightd) / 2
        val left = (nViewWidth - nButtonWidth) / 2
        val bottom = nViewHeight - (nViewHeight - nButtonHeightd) / 2

        val projection = mapGoogle!!.projection
        // Stored in fields because the walk reads them again for every zoom level, after the
        // camera may have moved.
        latLngNE = projection.fromScreenLocation(Point(right, top))
        latLngSW = projection.fromScreenLocation(Point(left, bottom))

        // Truncated like in getTotalTitleCount, so the walk starts at the same level the count
        // started from.
        nZoomDownStart = mapGoogle!!.cameraPosition.zoom.toInt()

        val locationDAO = SpeedometerDAO(this@SpeedometerOfflineMapActivity)

        var infoOfflineMap: JSONObject
        infoOfflineMap = JSONObject()

        try {
            if (latLngNE != null && latLngSW != null) {

                // The record is named after an address for the last camera center, or "Offline
                // Map" when no address is returned.
                val strBest = OpenriderUtil.getAddressLocale(this, dLatMove, dLonMove)
                infoOfflineMap.put("OFFLINE_MAP_NAME", strBest ?: "Offline Map")
                infoOfflineMap.put("OFFLINE_MAP_SIZE", 0)
                infoOfflineMap.put("OFFLINE_MAP_TYPE", strCurrentOfflineMapType)
                infoOfflineMap.put("OFFLINE_MAP_LEVEL_MIN", nZoomDownStart)
                infoOfflineMap.put("OFFLINE_MAP_LEVEL_MAX", nZoomLimitEnd)
                infoOfflineMap.put("OFFLINE_MAP_DT", OpenriderUtil.currentFullDate)

                // The size starts at 0 and is replaced when the download completes; a returned -1
                // stops here with no folder and no download.
                lOfflineSeq = locationDAO.insertOfflineMap(infoOfflineMap)
                if (lOfflineSeq != -1L) {
                    // The folder is only created and the walk only started if the offline map base
                    // path is not empty.
                    if (OpenriderConstants.LocalPathName.openriderFilePathOfflineMap(this).length > 0) {
                        strAppOfflineMapDir =
                            OpenriderConstants.LocalPathName.openriderFilePathOfflineMap(this) + "" + lOfflineSeq + File.separator

                        val file = File(strAppOfflineMapDir)
                        if (!file.exists()) file.mkdirs()
                        // Starts the chain at the first level; later steps are driven by each
                        // task's onPostExecute.
                        setDownloadZ(nZoomDownStart)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Computes the tile bounds of one zoom level from the stored corners and starts at its first
     * tile; past level 17 it does nothing, which ends the walk.
     */
    @Synchronized
    private fun setDownloadZ(nZoomStart: Int) {

        if (nZoomStart <= nZoomLimitEnd) {
            try {
                // Same Web Mercator formulas as getTotalTitleCount, stored into the shared bound
                // fields for setDownloadX and setDownloadY.
                val n = Math.pow(2.0, nZoomStart.toDouble())

                nXMin = Math.floor((latLngSW!!.longitude + 180) / 360 * n).toInt()
                nYMax =
                    Math.floor((1 - Math.log(Math.tan(Math.toRadians(latLngSW!!.latitude)) + 1 / Math.cos(
                        Math.toRadians(latLngSW!!.latitude)
                    )) / Math.PI) / 2 * n).toInt()

                nXMax = Math.floor((latLngNE!!.longitude + 180) / 360 * n).toInt()
                nYMin =
                    Math.floor((1 - Math.log(Math.tan(Math.toRadians(latLngNE!!.latitude)) + 1 / Math.cos(
                        Math.toRadians(latLngNE!!.latitude)
                    )) / Math.PI) / 2 * n).toInt()

                // Starts at the left column and the top row of this level.
                setDownloadX(nZoomStart, nXMin, nYMin)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Moves on to the next zoom level once x passes the last column, otherwise walks this column's
     * rows.
     */
    @Synchronized
    private fun setDownloadX(nZoom: Int, nX: Int, nY: Int) {

        if (nX <= nXMax) {
            setDownloadY(nZoom, nX, nY)
        } else {
            setDownloadZ(nZoom + 1)
        }
    }

    /**
     * Downloads the tile if y is within this column; past the last row it moves to the next
     * column, back at the top row.
     */
    @Synchronized
    private fun setDownloadY(nZoom: Int, nX: Int, nY: Int) {

        if (nY <= nYMax) {
            val asyncDownloadOfflinMapAddress = DownloadOfflinMapAsync()
            // The next tile is only requested from this task's onPostExecute, so tiles download
            // one at a time. For bounds x 109..110, y 49..49: (109,49), then (110,49), then the
            // next zoom.
            asyncDownloadOfflinMapAddress.execute(nZoom, nX, nY)
        } else {
            setDownloadX(nZoom, nX + 1, nYMin)
        }
    }


    /////////////////////// UI 관련_End ///////////////////////


    ////////////////////////// 기타 ///////////////////////////

    /**
     * 특정 폴더의 모든 파일 용량을 구해서 리턴
     */
    fun folderMemoryCheck(a_path: String?): Long {
        // Sums file sizes under the path, descending into subfolders.
        var result: Long = 0
        // listFiles gives null for a missing or unreadable folder, which then counts as 0 bytes.
        val dirList = File(a_path).listFiles()

        if (dirList != null) {
            for (i in dirList.indices) {
                // Subfolders add their own recursive totals; plain files add their length in
                // bytes.
                if (dirList[i].isDirectory) result += folderMemoryCheck(
                    dirList[i].absolutePath
                )
                else result += dirList[i].length()
            }
        }

        return result
    }
}
