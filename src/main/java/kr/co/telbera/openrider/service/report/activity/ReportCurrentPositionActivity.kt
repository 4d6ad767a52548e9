/*
 * Lets the user choose a point on a Google map for a report, then either creates a new report with
 * its attached media or moves an existing report to that point. onCreate reads the launching
 * intent, wires the buttons and requests the map. Once the map is ready, every camera idle copies
 * the camera target into dLatMove/dLonMove and refreshes the address text. The write button starts
 * one of two AsyncTasks depending on whether a "seq" extra was given, and both send
 * dLatMove/dLonMove, so the submitted point is wherever the map last came to rest. A response
 * whose "result" is true returns RESULT_OK and closes the screen.
 */
package kr.co.telbera.openrider.service.report.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.esafirm.imagepicker.model.Image
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.BitmapUtil
import kr.co.telbera.openrider.common.utils.DeviceUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.report.service.ReportService

import org.json.JSONObject

class ReportCurrentPositionActivity : BaseAppCompatActivity() {

    private var supportMapFragment : SupportMapFragment? = null
    var mapGoogle : GoogleMap? = null
    /**
     * The point that gets submitted. It starts equal to the intent coordinates and then follows
     * the camera target after every camera idle.
     */
    var dLatMove : Double = 0.toDouble()
    var dLonMove : Double = 0.toDouble()
    /**
     * The coordinates read from the intent, which nothing changes afterwards. The my-location
     * button returns the camera to them, and setLayoutCamera frames them.
     */
    private var dLat : Double = 0.toDouble()
    private var dLon : Double = 0.toDouble()
    /**
     * Both lists are filled only in create mode. Their order fixes the numbered media keys built
     * in CreateReportAsync.
     */
    private var arrayThumbnails : ArrayList<Image> = ArrayList()
    private var arrayVideos : ArrayList<Image> = ArrayList()
    private var strReportType : String? = null
    private var strReportContent : String? = null
    /**
     * A non-null value selects edit mode, which decides both the button label and which task runs
     * on click.
     */
    private var strReportSeq : String? = null

    private var btWrite : Button? = null
    private var ibMyLocation : ImageButton? = null
    private var tvAddress : TextView? = null
    /**
     * Stays at -1 until the my-location button reads the last bearing from the speedometer
     * preferences.
     */
    private var fCBearing : Float = -1f
    private val nZoom : Float = 17.0f

    /**
     * getIntentData must run before setLayoutActivity, because the button label set there depends
     * on strReportSeq.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_map_current_position)

        var intent = this.intent
        this.getIntentData(intent)

        this.setLayoutActivity()
        this.setMap()
    }

    /**
     * The map arrives asynchronously, so mapGoogle stays null until onMapReady runs;
     * setMyCurrentLocation therefore uses a safe call on it.
     */
    private fun setMap() {
        this.supportMapFragment = this.supportFragmentManager.findFragmentById(R.id.report_map_current_position_fragment_map) as SupportMapFragment
        this.supportMapFragment!!.getMapAsync(object: OnMapReadyCallback{
            override fun onMapReady(map: GoogleMap?) {
                mapGoogle = map
                // Camera idle also fires after programmatic moves, so the moveCamera calls below
                // update dLatMove/dLonMove and the address as well as user pans do.
                mapGoogle!!.setOnCameraIdleListener (object : GoogleMap.OnCameraIdleListener{
                    override fun onCameraIdle() {
                        dLatMove = mapGoogle!!.cameraPosition.target.latitude
                        dLonMove = mapGoogle!!.cameraPosition.target.longitude

                        getGeocoding()
                    }
                })

                // This fixed start at zoom 5 is only shown briefly, because setLayoutCamera moves
                // the camera again once the middle layout has been measured.
                val CameraPosition = CameraPosition.builder().target(LatLng(37.5439596, 127.0613332)).zoom(5.0f).build()
                mapGoogle!!.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition))

                // Adds 200 px of bottom padding, which also shifts the point the map treats as the
                // camera target upward within the view.
                mapGoogle!!.setPadding(0, 0, 0, 200)

                val uiSettings : UiSettings = mapGoogle!!.uiSettings
                uiSettings.isMyLocationButtonEnabled = false //내 위치 버튼
                uiSettings.isZoomControlsEnabled = false //확대/축소 버튼
                uiSettings.isCompassEnabled = false //나침반

                setLayoutCamera()
                // Fills the address once from the intent coordinates, before any idle event has
                // happened.
                getGeocoding()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                this.finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    fun setLayoutActivity() {
        this.tvAddress = findViewById(R.id.report_map_current_position_tv_address)

        this.btWrite = findViewById(R.id.report_map_current_position_bt_write)
        if (this.strReportSeq != null) {
            this.btWrite!!.text = "수정완료"
        } else {
            this.btWrite!!.text = "등록완료"
        }
        // strReportSeq is checked at click time. A seq gives a location-only update, otherwise a
        // full report is created.
        this.btWrite!!.setOnClickListener {
            if (this.strReportSeq != null) {
                LocUpdateReportAsync().execute()
            } else {
                CreateReportAsync().execute()
            }
        }

        this.ibMyLocation = findViewById(R.id.report_map_current_position_ib_my_location)
        this.ibMyLocation!!.setOnClickListener {
            setMyCurrentLocation()
        }
    }

    private fun getIntentData(intent : Intent) {
        try {
            if (this.intent.hasExtra("seq")) {
                this.strReportSeq = intent.getStringExtra("seq")

                val dLat = intent.getStringExtra("lat")
                val dLon = intent.getStringExtra("lon")
                this.dLat = dLat!!.toDouble()
                this.dLon = dLon!!.toDouble()
                this.dLatMove = this.dLat
                this.dLonMove = this.dLon

            } else {
                this.strReportType = intent.getStringExtra("type")
                this.strReportContent = intent.getStringExtra("content")

                val dLat = intent.getStringExtra("lat")
                val dLon = intent.getStringExtra("lon")
                this.dLat = dLat!!.toDouble()
                this.dLon = dLon!!.toDouble()
                this.dLatMove = this.dLat
                this.dLonMove = this.dLon

                val arrayListImage = intent.getParcelableArrayListExtra<Image>("images")
                this.arrayThumbnails = arrayListImage!!

                val arrayListVideo = intent.getParcelableArrayListExtra<Image>("videos")
                this.arrayVideos = arrayListVideo!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns to the intent coordinates rather than a fresh location fix. It uses zoom 17, tilt 0
     * and the stored bearing. The animation ends in a camera idle, which updates the address.
     */
    private fun setMyCurrentLocation() {
        this.dLatMove = this.dLat
        this.dLonMove = this.dLon

        this.fCBearing = PreferenceUtilSpeedometer(this@ReportCurrentPositionActivity).lastLocationBearing.toFloat()

        val firstCameraPosition = LatLng(this.dLatMove, this.dLonMove)
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition(firstCameraPosition, this.nZoom, 0f, this.fCBearing))
        this.mapGoogle?.animateCamera(cameraUpdate)
    }

    /**
     * Builds bounds around the single intent point and fits them into the size of the middle
     * layout. The work is posted so it runs after layout, when measuredWidth and measuredHeight
     * hold real sizes.
     */
    internal fun setLayoutCamera() {
        val builder = LatLngBounds.Builder()
        try {
            builder.include(LatLng(this.dLat, this.dLon))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val bounds = builder.build()
        try {
            val boxesLayout = findViewById<View>(R.id.report_map_current_position_rlayout_middle) as RelativeLayout
            boxesLayout.post(object : Runnable {
                override fun run() {
                    val nWidthBoxes = boxesLayout.measuredWidth
                    val nHeightBoxes = boxesLayout.measuredHeight

                    try {
                        //dp -> px, 최대 60
                        var nPadding = 20
                        val nPaddingConvert = DeviceUtil.dpToPx(resources, nPadding)
                        var nPaddingResult = nPaddingConvert
                        if (nPaddingConvert > 60f) {
                            nPaddingResult = 60f
                        }
                        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, nWidthBoxes, nHeightBoxes, nPaddingResult.toInt())
                        mapGoogle!!.moveCamera(cameraUpdate)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads dLatMove/dLonMove and is called from the map callbacks on the main thread. A null
     * address leaves the previous text in place.
     */
    fun getGeocoding() {
        try {
            val strAddress = OpenriderUtil.getAddressLocale(this@ReportCurrentPositionActivity, this.dLatMove, this.dLonMove)
            if (strAddress != null) {
                this.tvAddress!!.text = strAddress
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes a rotated and downscaled JPEG copy of the image into the image cache directory and
     * returns its path. It returns null when the cache path is empty or when any step throws, and
     * CreateReportAsync simply omits such images.
     */
    private fun resizeImage(strImagePath :String): String? {

        try {
            var strImageResizePath: String = OpenriderConstants.LocalPathName.openriderFilePathImgCache(this)
            if (strImageResizePath.isNotEmpty()) {
                // 이미지 회전 각도를 구한다.
                val exif = ExifInterface(strImagePath)
                val nExifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                // Turns the EXIF orientation tag into degrees, so that only tagged images are
                // rotated.
                val nRotateDegree = BitmapUtil.exifOrientationToDegrees(nExifOrientation)

                val bitmap = BitmapFactory.decodeFile(strImagePath)
                var bitmapRotate = bitmap
                // 이미지가 회전되어 있을 경우 -> 회전한다.
                if (nRotateDegree != 0) {
                    bitmapRotate = BitmapUtil.rotate(bitmap, nRotateDegree)
                }

                val fileCache = File(strImageResizePath)
                // Creates the cache directory on first use, before a file is opened inside it.
                if (!fileCache.exists()) {
                    fileCache.mkdirs()
                }

                // Each output file is named with the current time in milliseconds and ends in
                // ".jpg".
                strImageResizePath = strImageResizePath + System.currentTimeMillis() + ".jpg"

                val fileSaveResize = File(strImageResizePath)
                val fileOutputStream = FileOutputStream(fileSaveResize)

                // Makes a full-size copy of the rotated bitmap, and the scaling below works on
                // that copy.
                val bitmapImageToolUtilImageRotate: Bitmap = Bitmap.createBitmap(bitmapRotate, 0, 0, bitmapRotate.width, bitmapRotate.height, null, false)
                // 얼마만큼의 퍼센티지를 줄여야 되는지 퍼센티지를 구한다.
                var nPercentImageSize = 100f
                var nW = bitmapImageToolUtilImageRotate.width.toFloat()
                var nH = bitmapImageToolUtilImageRotate.height.toFloat()
                // 너비:높이 중 어느것이 큰지 판별한다
                if (nW > nH) {
                    //이미지가 가로로 길 경우
                    if (nW > 1080f) {
                        // The arithmetic reduces to a scale of 1080 divided by the longer side.
                        // Example: 4032x3024 gives 40.32 here, a scale of 1080/40.32/100 ≈ 0.268
                        // on the next line, and a result of 1080x810. Images whose longer side is
                        // at most 1080 keep their size.
                        val nPercentQuality = nW / nPercentImageSize //최대 사이즈 기준 몇 퍼센트인가
                        nPercentImageSize = 1080f / nPercentQuality / nPercentImageSize
                        nW *= nPercentImageSize
                        nH *= nPercentImageSize
                    }
                } else {
                    //이미지가 세로로 길 경우
                    if (nH > 1080f) {
                        // A square image ends up in this branch and is scaled by its height.
                        val nPercentQuality = nH / nPercentImageSize //최대 사이즈 기준 몇 퍼센트인가
                        nPercentImageSize = 1080f / nPercentQuality / nPercentImageSize
                        nW *= nPercentImageSize
                        nH *= nPercentImageSize
                    }
                }
                // 바뀐 너비,높이 사이즈로 이미지 사이즈를 다시 맞춘다.
                val bitmapResize = Bitmap.createScaledBitmap(bitmapImageToolUtilImageRotate, nW.toInt(), nH.toInt(), true)
                // Compresses at JPEG quality 95 into the cache file.
                bitmapResize.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream)

                // 비트맵 메모리를 명시적으로 해제한다.
                bitmapResize.recycle()

                fileOutputStream.flush()
                fileOutputStream.close()

                // Recycles the intermediate bitmaps only after compress has finished with them.
                bitmapRotate.recycle()
                bitmapImageToolUtilImageRotate.recycle()

                return strImageResizePath
            }
        } catch (e : FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * onPreExecute shows a progress dialog on the UI thread. doInBackground resizes the images and
     * sends the report, and onPostExecute reacts to the response.
     */
    inner class CreateReportAsync : AsyncTask<Void, Void, JSONObject>() {

        private var dialogProgress: DialogProgress? = null

        override fun onPreExecute() {
            //로딩 노출
            dialogProgress = DialogProgress(this@ReportCurrentPositionActivity)
            dialogProgress!!.show()
        }

        override fun doInBackground(vararg p0: Void?): JSONObject {
            var reportService = ReportService(this@ReportCurrentPositionActivity)
            var jsonObjectRequest = JSONObject()

            var resultJson = JSONObject()
            try {
                // Reads the uuid and member seq from the stored profile. Coordinates go out as
                // strings taken from the last camera idle.
                jsonObjectRequest.put("uuid", PreferenceUtilProfile(this@ReportCurrentPositionActivity).uuid)
                jsonObjectRequest.put("memberSeq", PreferenceUtilProfile(this@ReportCurrentPositionActivity).seq)
                jsonObjectRequest.put("lat", this@ReportCurrentPositionActivity.dLatMove.toString())
                jsonObjectRequest.put("lon", this@ReportCurrentPositionActivity.dLonMove.toString())
                jsonObjectRequest.put("content", this@ReportCurrentPositionActivity.strReportContent)
                jsonObjectRequest.put("reportType", this@ReportCurrentPositionActivity.strReportType)
                //첨부 파일 파라메터 설정
                var params :MutableMap<String, String>? = null

                // Images become media0 to media(n-1) in list order. Videos are numbered from the
                // image count: 2 images and 1 video give media0, media1 and media2. An image whose
                // resize fails leaves a gap, for example media0 and media2.
                if (this@ReportCurrentPositionActivity.arrayThumbnails != null && this@ReportCurrentPositionActivity.arrayThumbnails.size > 0) {
                    params = HashMap()

                    for (nIndex in 0 until this@ReportCurrentPositionActivity.arrayThumbnails.size) {
                        val strFilePath = this@ReportCurrentPositionActivity.resizeImage(this@ReportCurrentPositionActivity.arrayThumbnails.get(nIndex).path)
                        if (strFilePath != null) {
                            params.put("media${nIndex}", strFilePath)
                        }
                    }
                }

                if (this@ReportCurrentPositionActivity.arrayVideos != null && this@ReportCurrentPositionActivity.arrayVideos.size > 0) {
                    for (nIndex in 0 until this@ReportCurrentPositionActivity.arrayVideos.size) {

                        val videoItems = this@ReportCurrentPositionActivity.arrayVideos.get(nIndex)
                        // Videos are attached by their original path, with no resizing.
                        val strFilePath = videoItems.path
                        if (strFilePath != null) {
                            if (params == null) {
                                params = HashMap()
                            }
                            params.put("media${this@ReportCurrentPositionActivity.arrayThumbnails.size + nIndex}", strFilePath)
                        }
                    }
                }
                // When nothing is attached, an empty map is passed instead of null.
                resultJson = reportService.insertReport(jsonObjectRequest, "media", params ?: mapOf())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If building or sending the request throws, an empty JSONObject is returned.
            // onPostExecute then only closes the dialog.
            return resultJson
        }

        /**
         * The dialog is dismissed first. Only a "result" of true sets RESULT_OK and finishes. A
         * false or missing result keeps the screen open with nothing shown to the user.
         */
        override fun onPostExecute(resultJSON: JSONObject) {
            //로딩 숨김
            try {
                if (dialogProgress != null) {
                    if (dialogProgress!!.isShowing) {
                        dialogProgress!!.dismiss()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                    val isSuccess = resultJSON.getBoolean("result")
                    if (isSuccess) {
                        this@ReportCurrentPositionActivity.setResult(Activity.RESULT_OK)
                        this@ReportCurrentPositionActivity.finish()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends only the report seq and the current map point, with no content or media. The dialog
     * and result handling match CreateReportAsync.
     */
    inner class LocUpdateReportAsync : AsyncTask<Void, Void, JSONObject>() {

        private var dialogProgress: DialogProgress? = null

        override fun onPreExecute() {
            //로딩 노출
            dialogProgress = DialogProgress(this@ReportCurrentPositionActivity)
            dialogProgress!!.show()
        }

        override fun doInBackground(vararg p0: Void?): JSONObject {
            var reportService = ReportService(this@ReportCurrentPositionActivity)
            var jsonObjectRequest = JSONObject()

            var resultJson = JSONObject()
            try {
                jsonObjectRequest.put("uuid", PreferenceUtilProfile(this@ReportCurrentPositionActivity).uuid)
                jsonObjectRequest.put("memberSeq", PreferenceUtilProfile(this@ReportCurrentPositionActivity).seq)
                // strReportSeq is non-null here, because the click handler starts this task only
                // in that case.
                jsonObjectRequest.put("reportSeq", this@ReportCurrentPositionActivity.strReportSeq)
                jsonObjectRequest.put("lat", this@ReportCurrentPositionActivity.dLatMove.toString())
                jsonObjectRequest.put("lon", this@ReportCurrentPositionActivity.dLonMove.toString())

                resultJson = reportService.locUpdateReport(jsonObjectRequest)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return resultJson
        }

        override fun onPostExecute(resultJSON: JSONObject) {
            //로딩 숨김
            try {
                if (dialogProgress != null) {
                    if (dialogProgress!!.isShowing) {
                        dialogProgress!!.dismiss()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                    val isSuccess = resultJSON.getBoolean("result")
                    if (isSuccess) {
                        this@ReportCurrentPositionActivity.setResult(Activity.RESULT_OK)
                        this@ReportCurrentPositionActivity.finish()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
