/*
 * Lets the user pick a GPX or TCX file, copies it into the app's GPX folder, summarises the ride
 * it records and saves it as a riding history entry. The steps run as a chain: onCreate opens the
 * system document picker, and onActivityResult checks the display name, copies the file and reads
 * it back. JobFileParsing then parses the text and calls detailInfo off the main thread, looks up
 * start and end addresses for outdoor rides, and shows a save dialog whose confirm button starts
 * JobFileDBInsert. The fields localFile, detailData and arrayData carry state between these steps,
 * so each step relies on the earlier ones having filled them in.
 */
package kr.co.telbera.openrider.service.history.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.history.interfaces.InterfaceDialogHistorySave
import kr.co.telbera.openrider.service.history.service.GpxService
import org.json.JSONObject

class GpxImportActivity : BaseAppCompatActivity() {

    // File
    var localFile: File? = null
    /**
     * Ride summary built by detailInfo and keyed by history column names. JobFileParsing later
     * adds HISTORY_NAME and START_PLACE, the save dialog may overwrite HISTORY_NAME, and
     * JobFileDBInsert reads RIDING_MODE and passes the whole map to createHistory.
     */
    var detailData: MutableMap<String, String>? = null
    /**
     * Holds one map per track point, as returned by parsingGPX or parsingTCX. detailInfo reads
     * keys such as LATITUDE, LONGITUDE, LOCATION_TIME, CYCLING_DATA_DT, SPEED, DISTANCE, BPM and
     * CADENCE from it, and JobFileDBInsert stores the same list together with the summary.
     */
    var arrayData: ArrayList<Map<String, String>>? = null

    /**
     * The picker opens as soon as the screen is created and allows every MIME type. The .gpx/.tcx
     * restriction is applied afterwards, in onActivityResult, on the file's display name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gpx_import)
        setLayoutActionbar()

        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.HISTORY_IMPORT_FILE)
    }

    /**
     * Only a successful result for the import request code is handled. A cancelled picker leaves
     * this activity open with no further action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OpenriderConstants.ActivityRequestCode.HISTORY_IMPORT_FILE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // name stays empty if the query returns null, has no row or throws. The empty name
                // is then reported below as unreadable file information.
                var name = ""
                try {
                    if (data.data != null) {
                        contentResolver.query(data.data as Uri, null, null, null, null)
                            ?.use { cursor ->
                                val nameIndex =
                                    cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                cursor.moveToFirst()
                                // The display name, not the URI path, is what the extension check
                                // and the local file name are taken from.
                                name = cursor.getString(nameIndex)
                            }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (data.data != null) {
                    try {
                        if (name.isEmpty()) {
                            runOnUiThread {
                                // 파일 정보를 얻을 수 없습니다.
                                CustomToast(this@GpxImportActivity).showToast(
                                    getString(R.string.toast_file_folder_content),
                                    Toast.LENGTH_SHORT
                                )
                            }
                            return
                        }

                        // The check is case-sensitive, so a file named ride.GPX gets the error
                        // dialog.
                        if (name.endsWith(".gpx") || name.endsWith(".tcx")) {
                        } else {
                            runOnUiThread {
                                // 파일이름 오류 / 업로드 지원 확장자는 .gpx, .tcx 입니다.
                                DialogUtil.showDialogAnswerOne(
                                    this@GpxImportActivity,
                                    getString(R.string.popup_file_title_error),
                                    getString(R.string.popup_file_content_error),
                                    getString(R.string.common_btn_ok)
                                ) {}
                            }
                            return
                        }

                        // If the resolver returns no stream, the import ends here without any
                        // toast or dialog.
                        val inputstream: InputStream = contentResolver.openInputStream(
                            data.data as Uri
                        ) ?: return

                        // The folder is created first so that FileOutputStream can create the copy
                        // inside it.
                        val folder = File(OpenriderConstants.LocalPathName.openriderFilePathGpx(this@GpxImportActivity))
                        if (!folder.exists()) {
                            folder.mkdirs()
                        }

                        // File(name).name keeps only the last path segment of the display name, so
                        // the copy lands directly in the GPX folder. An existing file with the
                        // same name is overwritten.
                        localFile = File(
                            OpenriderConstants.LocalPathName.openriderFilePathGpx(this@GpxImportActivity),
                            File(name).name
                        )
                        // Errors while writing the copy are printed and swallowed, so parsing
                        // still runs on whatever bytes reached the file. The input stream is
                        // closed in every case.
                        try {
                            try {
                                val fos = FileOutputStream(localFile!!)
                                try {
                                    val BUF_SIZE = 1024
                                    var nRead: Int
                                    val byteBuffer = ByteArray(BUF_SIZE)
                                    // read returns -1 at the end of the stream. The > 0 test also
                                    // stops the loop on a zero-byte read.
                                    while (inputstream.read(byteBuffer).also { nRead = it } > 0) {
                                        fos.write(byteBuffer, 0, nRead)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                } finally {
                                    fos.close()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } finally {
                            inputstream.close()
                        }

                        // 선택한 GPX, TCX 파일 분석
                        val bufferReader = BufferedReader(
                            InputStreamReader(
                                FileInputStream(
                                    localFile!!
                                ), "utf-8"
                            )
                        )
                        // The local copy is read back as UTF-8, line by line, and rejoined with
                        // \n. The parser therefore receives the whole document as one string,
                        // whatever the original line endings were.
                        var temp: String?
                        val sb = StringBuffer()
                        while (bufferReader.readLine().also { temp = it } != null) {
                            sb.append(temp).append("\n")
                        }

                        // Only these two outcomes are possible, because the earlier check already
                        // rejected every other ending.
                        val extension: String = if (name.endsWith(".gpx")) "gpx" else "tcx"
                        // JobFileParsing launches its coroutine itself, and its returned Job is
                        // not kept.
                        JobFileParsing(extension, sb.toString()).start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                runOnUiThread {
                    // 파일 정보를 얻을 수 없습니다.
                    CustomToast(this@GpxImportActivity).showToast(
                        getString(R.string.toast_file_folder_content),
                        Toast.LENGTH_SHORT
                    )
                }
            }
        }
    }

    /**
     * The back button finishes the activity and the title text comes from a string resource. The
     * default action bar title and up arrow are turned off, so only the toolbar's own views show.
     */
    fun setLayoutActionbar() {
        val actionBar = findViewById<Toolbar>(R.id.actionbar_toolbar)

        (actionBar.findViewById<View>(R.id.toolbar_back) as ImageButton).setOnClickListener {
            finish()
        }

        // 파일
        (actionBar.findViewById<View>(R.id.toolbar_title) as TextView).text = getString(R.string.file_ab)

        setSupportActionBar(actionBar)
        val actionbar = supportActionBar
        actionbar?.setDisplayHomeAsUpEnabled(false)
        actionbar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * GPX, TCX 분석해서 만든 arrLocation List를 사용해서 DETAIL정보를 만들어준다.
     *
     * @param arrLocation
     * @return Map<String, String>
     */
    fun detailInfo(arrLocation: ArrayList<Map<String, String>>?): MutableMap<String, String>? {
        // A null or empty list returns null, which JobFileParsing treats as a parse failure.
        if (arrLocation == null) {
            return null
        }
        if (arrLocation.size <= 0) {
            return null
        }
        val result: MutableMap<String, String> = HashMap()

        // time holds the milliseconds between the first and last point until it is divided by 1000
        // near the end. The average speed is computed before that division.
        var time = 0L //주행시간
        var MAX_speed = 0.0 //최대 속도
        var AVG_speed = 0f //평균 속도
        var distance = 0.0 //거리
        var distanceSum = 0.0 // IC 거리
        var kcal = "" //칼로리
        var MAX_BPM = 0 //최대 BPM
        var AVG_BPM: Int //평균 BPM
        var countBPM = 0 //BPM카운트
        var sumBpm = 0 //총 BPM 값
        var prevSpeed = 0.0

        var MAX_RPM = 0 //최대 Cadence
        var AVG_RPM: Int //평균 Cadence
        var countRPM = 0 //Cadence카운트
        var sumRpm = 0 //총 Cadence 값

        // IC_speed is the filtered maximum of the per-point SPEED values and becomes MAX_SPEED for
        // indoor rides. error ends up true for an indoor ride.
        var IC_speed = 0.0 //indoor 속도
        var prevIcSpeed = 0.0
        var error = false //indoor cycling 이면 true

        try {
            val startLocation = arrLocation[0]
            val endLocation = arrLocation[arrLocation.size - 1]

            // The start time comes from LOCATION_TIME, else CYCLING_DATA_DT, else an empty string.
            // An empty or missing time on either end leaves time at 0, which keeps AVG_speed and
            // kcal at zero.
            val startDate: String? = when {
                startLocation.containsKey("LOCATION_TIME") -> {
                    startLocation["LOCATION_TIME"]
                }
                startLocation.containsKey("CYCLING_DATA_DT") -> {
                    startLocation["CYCLING_DATA_DT"]
                }
                else -> {
                    ""
                }
            }

            val endDate: String? = when {
                endLocation.containsKey("LOCATION_TIME") -> {
                    endLocation["LOCATION_TIME"]
                }
                endLocation.containsKey("CYCLING_DATA_DT") -> {
                    endLocation["CYCLING_DATA_DT"]
                }
                else -> {
                    ""
                }
            }

            // 주행시간
            if (startDate != null && endDate != null && startDate.isNotEmpty() && endDate.isNotEmpty()) {
                time = OpenriderUtil.getDateSecond(endDate) - OpenriderUtil.getDateSecond(startDate)
            }

            // The first point only gives SPEED, BPM and CADENCE. Distance and speed need a
            // previous point, so they start at index 1. A pair of points without LATITUDE and
            // LONGITUDE (an indoor ride's) adds no distance.
            arrLocation.forEachIndexed { index, location ->
                if (index == 0) {
                    if (location.containsKey("SPEED")) {
                        var speed: Double = location["SPEED"]!!.toDouble()
                        // Spike filter: a SPEED reading becomes the maximum only if it is above
                        // the current maximum, at most 20 above the previous reading and not over
                        // 100. For example, with maximum 25 and previous 25, a reading of 50 is
                        // rejected but still becomes the previous value, so a following 55 (only 5
                        // above 50) is accepted. The same rule is applied to the GPS-derived
                        // speed.
                        if (speed > IC_speed && ((speed - prevIcSpeed) <= 20) && speed <= 100) {
                            IC_speed = speed
                            prevIcSpeed = IC_speed
                        } else {
                            prevIcSpeed = speed
                        }
                    }

                    if (location.containsKey("BPM")) {
                        val bpm = location["BPM"]!!.toInt()
                        if (MAX_BPM < bpm) {
                            MAX_BPM = bpm
                        }
                        countBPM += 1
                        sumBpm += bpm
                    }

                    if (location.containsKey("CADENCE")) {
                        val rpm = location["CADENCE"]!!.toInt()
                        if (MAX_RPM < rpm) {
                            MAX_RPM = rpm
                        }
                        countRPM += 1
                        sumRpm += rpm
                    }
                } else {
                    // 각 위치 정보 가져오기
                    val prevLocation = arrLocation[index - 1]
                    val currentLocation = arrLocation[index]

                    val prevLatitude = prevLocation["LATITUDE"]?.toDouble()
                    val prevLongitude = prevLocation["LONGITUDE"]?.toDouble()
                    val prevMileageTime = if (prevLocation.containsKey("LOCATION_TIME"))
                        OpenriderUtil.getDateSecond(prevLocation["LOCATION_TIME"])
                    else if (prevLocation.containsKey("CYCLING_DATA_DT"))
                        OpenriderUtil.getDateSecond(prevLocation["CYCLING_DATA_DT"])
                    else 0L

                    val curLatitude = currentLocation["LATITUDE"]?.toDouble()
                    val curLongitude = currentLocation["LONGITUDE"]?.toDouble()
                    val curMileageTime = if (currentLocation.containsKey("LOCATION_TIME"))
                        OpenriderUtil.getDateSecond(currentLocation["LOCATION_TIME"])
                    else if (currentLocation.containsKey("CYCLING_DATA_DT"))
                        OpenriderUtil.getDateSecond(currentLocation["CYCLING_DATA_DT"])
                    else 0L


                    // Missing coordinates on either point add nothing. Otherwise distance
                    // accumulates whatever calculationByDistance returns, which this code treats
                    // as kilometres: it is multiplied by 1000 before being stored.
                    val mileageDistance = if (prevLatitude == null || prevLongitude == null || curLatitude == null || curLongitude == null) 0.0
                    else OpenriderUtil.calculationByDistance(
                        prevLatitude, prevLongitude,
                        curLatitude, curLongitude
                    )
                    distance += mileageDistance

                    // A point with neither time key gets 0L, so this difference then uses the
                    // other point's raw value.
                    val mileageTime = curMileageTime - prevMileageTime

                    // A pair with no movement or no time difference produces no speed sample and
                    // leaves prevSpeed unchanged.
                    if (mileageDistance != 0.0 && mileageTime != 0L) {
                        // km -> m, ms -> s, m/s -> km/h
                        val speed = ((mileageDistance * 1000) / (mileageTime / 1000)) * 3.6

                        // The same spike filter as for SPEED, here applied to the speed derived
                        // from GPS positions; the result goes to MAX_speed.
                        if (speed > MAX_speed && ((speed - prevSpeed) <= 20) && speed <= 100) {
                            MAX_speed = speed
                            prevSpeed = MAX_speed
                        } else {
                            prevSpeed = speed
                        }
                    }
                    if (currentLocation.containsKey("SPEED")) {
                        var speed: Double = currentLocation["SPEED"]!!.toDouble()
                        if (speed > IC_speed && ((speed - prevIcSpeed) <= 20) && speed <= 100) {
                            IC_speed = speed
                            prevIcSpeed = IC_speed
                        } else {
                            prevIcSpeed = speed
                        }
                    }

                    if (currentLocation.containsKey("DISTANCE")) {
                        // DISTANCE is cumulative, so it is overwritten rather than summed, and the
                        // last point that carries it wins. The code treats it as metres.
                        distanceSum = currentLocation["DISTANCE"]!!.toDouble() // 현재까지 주행한 거리
                    }
                    // BPM and CADENCE are counted at every point that has them, index 0 included,
                    // so each average is the plain sum divided by the sample count.
                    if (currentLocation.containsKey("BPM")) {
                        val bpm = currentLocation["BPM"]!!.toInt()
                        if (MAX_BPM < bpm) {
                            MAX_BPM = bpm
                        }
                        countBPM += 1
                        sumBpm += bpm
                    }

                    if (currentLocation.containsKey("CADENCE")) {
                        val rpm = currentLocation["CADENCE"]!!.toInt()
                        if (MAX_RPM < rpm) {
                            MAX_RPM = rpm
                        }
                        countRPM += 1
                        sumRpm += rpm
                    }
                }
            }

            // 위치 이동 거리 없이 누적 거리만 있으면 실내 주행
            error = distance <= 0 && distance < distanceSum

            // 평균 속도(km/h)
            if (time != 0L) {
                // Dividing milliseconds by 3600000 gives hours. Outdoor: 12 km over 3,600,000 ms
                // gives 12.0 km/h. Indoor: DISTANCE 20000 over 1,800,000 ms gives 20000 / 1000 /
                // 0.5 = 40.0 km/h.
                AVG_speed = if (error) {
                    (distanceSum / 1000 / (time / 3600000f)).toFloat()
                } else {
                    (distance / (time / 3600000f)).toFloat()
                }
            }

            // 주행 이력 정보 가져올 때 startDate, endDate 정보로 얻어옴 값이 없을 경우 현재 시간으로 적용
            if (startDate != null && startDate.isNotEmpty()) {
                // HISTORY_DT keeps the start time string exactly as found in the file. When there
                // is none, the current time formatted by getParseDate is used instead.
                result["HISTORY_DT"] = startDate
            } else {
                result["HISTORY_DT"] = OpenriderUtil.getParseDate(Date())
            }

            // From here on time is in seconds; this value is stored as TIME and passed to getKcal.
            time /= 1000
            result["TIME"] = time.toString()
            // Indoor rides have no GPS speed, so the filtered maximum of the SPEED readings
            // replaces MAX_speed.
            MAX_speed = if (error) IC_speed else MAX_speed
            result["MAX_SPEED"] = String.format("%.1f", MAX_speed) //최대속도

            // DISTANCE ends up in metres in both modes: the outdoor kilometre sum is multiplied by
            // 1000, and the indoor cumulative value is stored as is.
            distance *= 1000

            if (error) {
                result["DISTANCE"] = distanceSum.toString() //거리
            } else {
                result["DISTANCE"] = distance.toString() //거리
            }
            result["AVG_SPEED"] = String.format("%.1f", AVG_speed) //평균속도

            // A zero average speed, including the case of zero time, skips getKcal and gives "0".
            // Otherwise getKcal receives the same one-decimal speed string stored in AVG_SPEED,
            // plus the time in seconds.
            kcal = if (AVG_speed == 0f) {
                "0"
            } else {
                OpenriderUtil.getKcal(this, String.format("%.1f", AVG_speed), time.toString()) //칼로리
            }
            result["KCAL"] = kcal

            result["AUTO_TYPE"] = "0"
            if (countBPM > 0) {
                // Integer division: BPM samples 140 and 151 give 291 / 2 = 145. With no samples
                // the BPM keys are left out of the map entirely; the same holds for the cadence
                // keys below.
                AVG_BPM = sumBpm / countBPM
                result["MAX_BPM"] = MAX_BPM.toString() //최대bpm
                result["AVG_BPM"] = AVG_BPM.toString() //평균bpm
            }

            if (countRPM > 0) {
                AVG_RPM = sumRpm / countRPM
                result["MAX_RPM"] = MAX_RPM.toString() //최대rpm
                result["AVG_RPM"] = AVG_RPM.toString() //평균rpm
            }

            if (error) {
                result["RIDING_MODE"] = "IC" //모드 - IC or OC
            } else {
                result["RIDING_MODE"] = "OC" //모드 - IC or OC
            }

            // Every imported entry gets these fixed values for SERVER_SEND and INSERT_TYPE, as
            // well as AUTO_TYPE "0" above.
            result["SERVER_SEND"] = "N"
            result["INSERT_TYPE"] = "2"

            // INSERT_DT is the end time passed through getDateSecond and written as a number
            // string. HISTORY_DT, by contrast, keeps the raw time string.
            if (endDate != null && endDate.isNotEmpty()) {
                result["INSERT_DT"] = OpenriderUtil.getDateSecond(endDate).toString()
            } else {
                result["INSERT_DT"] = OpenriderUtil.insertHistoryTime()
            }
        } catch (e: Exception) {
            // Any exception, such as a non-numeric SPEED, BPM, CADENCE or LATITUDE value, discards
            // the whole summary.
            e.printStackTrace()
            return null
        }

        return result
    }

    /**
     * The coroutine runs on the main scope, so the progress dialog and result dialogs touch views
     * on the main thread. Parsing, detailInfo and the reverse-geocoding calls run inside
     * withContext(Dispatchers.Default). isParsing chooses between the save dialog and the failure
     * dialog, and isAddress chooses between geocoded names and fallback labels.
     */
    fun JobFileParsing(type: String, xml: String): Job {
        val job = CoroutineScope(Dispatchers.Main).launch {
            val loading = DialogProgress(this@GpxImportActivity)
            var isParsing = true
            var isAddress = true
            var locationName: String? = null
            var locationStartAddress: String? = null
            var locationEndAddress: String? = null
            // Starts as "OC" and is replaced by detailData's RIDING_MODE when the summary has one.
            var ridingMode = "OC"

            loading.show()
            withContext(Dispatchers.Default) {
                // 선택한 GPX, TCX 파일 분석
                try {
                    if ("tcx" == type) {
                        // arrayData and detailData are written on the background dispatcher and
                        // read on the main thread after withContext returns.
                        arrayData = OpenriderUtil.parsingTCX(xml)
                    } else {
                        arrayData = OpenriderUtil.parsingGPX(xml)
                    }
                    detailData = detailInfo(arrayData)
                    if (detailData == null) {
                        isParsing = false
                    } else {
                        if (detailData!!.containsKey("RIDING_MODE")) {
                            ridingMode = detailData!!["RIDING_MODE"].toString()
                        }
                    }
                } catch (e: Exception) {
                    isParsing = false
                    e.printStackTrace()
                }

                try {
                    // If parsing threw and left arrayData null, the !! throws here and the catch
                    // only clears isAddress; isParsing is already false in that case. An empty
                    // list marks the import as failed.
                    if (arrayData!!.size > 0) {
                        // Indoor rides skip the address lookup altogether.
                        if (ridingMode == "IC") {
                            isAddress = false
                        } else {
                            val startObject = JSONObject()
                            val endObject = JSONObject()

                            // Both lookups send the profile uuid with the coordinates of the first
                            // and last point. The coordinates are null when those points have no
                            // LATITUDE or LONGITUDE.
                            val mUUID = PreferenceUtilProfile(this@GpxImportActivity).uuid
                            startObject.put("uuid", mUUID)
                            startObject.put("lat", arrayData!!.get(0)["LATITUDE"])
                            startObject.put("lon", arrayData!!.get(0)["LONGITUDE"])

                            endObject.put("uuid", mUUID)
                            endObject.put("lat", arrayData!!.get(arrayData!!.size - 1)["LATITUDE"])
                            endObject.put("lon", arrayData!!.get(arrayData!!.size - 1)["LONGITUDE"])


                            val importProvider = GpxService(this@GpxImportActivity)
                            // The two lookups run one after the other on the background
                            // dispatcher.
                            val startResult = importProvider.searchReverseGeocoding(startObject)
                            val endResult = importProvider.searchReverseGeocoding(endObject)

                            // Success is judged by startResult's result flag alone. If endResult
                            // has no address object, getJSONObject throws and the catch below
                            // clears isAddress.
                            if (startResult.has("result")) {
                                if (startResult.getBoolean("result")) {
                                    val startAddress = startResult.getJSONObject("address")
                                    val endAddress = endResult.getJSONObject("address")

                                    // The name falls back from legalDong to adminDong to gu_gun.
                                    // getString throws on an absent key, and the catch below turns
                                    // that into isAddress = false.
                                    locationName = startAddress.getString("legalDong")
                                    if (locationName.isNullOrEmpty()) {
                                        locationName = startAddress.getString("adminDong")
                                    }

                                    if (locationName.isNullOrEmpty()) {
                                        locationName = startAddress.getString("gu_gun")
                                    }

                                    // The start place is city_do and gu_gun joined by a space.
                                    locationStartAddress =
                                        startAddress.getString("city_do") + " " + startAddress.getString("gu_gun")

                                    locationEndAddress = endAddress.getString("legalDong")
                                    if (locationEndAddress.isNullOrEmpty()) {
                                        locationEndAddress = endAddress.getString("adminDong")
                                    }

                                    if (locationEndAddress.isNullOrEmpty()) {
                                        locationEndAddress = endAddress.getString("gu_gun")
                                    }
                                } else {
                                    isAddress = false
                                }
                            } else {
                                isAddress = false
                            }
                        }
                    } else {
                        isParsing = false
                        isAddress = false
                    }
                } catch (e: Exception) {
                    isAddress = false
                }
            }

            try {
                // The progress dialog is dismissed before any result dialog is shown, whatever the
                // outcome.
                if (loading.isShowing) {
                    loading.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (isParsing) {
                    if (isAddress) {
                        // A start name A and an end name B give the history name "A > B".
                        locationName = "$locationName > $locationEndAddress"
                    } else {
                        // Without addresses, indoor rides get the indoor cycling label and outdoor
                        // rides an empty name; the start place is "-" either way.
                        if (ridingMode == "IC") {
                            locationName = getString(R.string.menu_indoorcycling)
                            locationStartAddress = "-"
                        } else {
                            locationName = ""
                            locationStartAddress = "-"
                        }
                    }

                    // Both keys are set before the dialog opens, so the dialog receives them in
                    // detailData and createHistory later stores them.
                    detailData!!["HISTORY_NAME"] = locationName!!
                    detailData!!["START_PLACE"] = locationStartAddress!!

                    // In the dialog, onClickTwo (save) replaces HISTORY_NAME with the typed title
                    // and starts the database insert. onClickOne (cancel) does nothing, and the
                    // activity stays open.
                    DialogUtil.showDialogHistorySave(
                        this@GpxImportActivity,
                        detailData,
                        object : InterfaceDialogHistorySave {
                            // 저장
                            override fun onClickTwo(strTitle: String) {
                                detailData!!["HISTORY_NAME"] = strTitle
                                JobFileDBInsert().start()
                            }

                            // 취소
                            override fun onClickOne() {}
                        })
                } else {
                    // 분석 실패
                    DialogUtil.showDialogAnswerOne(
                        this@GpxImportActivity,
                        getString(R.string.popup_file_parse_title),
                        getString(R.string.popup_file_parse_content),
                        getString(R.string.common_btn_ok)
                    ) {}
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return job
    }

    /**
     * Stores detailData and arrayData through GpxService.createHistory on the background
     * dispatcher. Back on the main thread, it then either opens the history detail screen and
     * finishes this activity, or shows an error toast and stays open.
     */
    fun JobFileDBInsert(): Job {
        val job = CoroutineScope(Dispatchers.Main).launch {
            val loading = DialogProgress(this@GpxImportActivity)
            var isImport = true

            loading.show()
            withContext(Dispatchers.Default) {
                try {
                    val activityService = GpxService(this@GpxImportActivity)
                    // 주행 이력 DB에 저장
                    activityService.createHistory(detailData, arrayData)
                    // The local copy is deleted only after createHistory returns without throwing;
                    // on failure it stays in the GPX folder.
                    localFile?.delete()
                } catch (e: Exception) {
                    isImport = false
                }
            }

            try {
                if (loading.isShowing) {
                    loading.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (isImport) {

                    // The detail screen receives the riding mode taken from the summary,
                    // defaulting to "OC", plus fixed extras and a literal request code.
                    var ridingMode = "OC"
                    if (detailData!!.containsKey("RIDING_MODE")) {
                        ridingMode = detailData!!["RIDING_MODE"].toString()
                    }

                    val intent = Intent(
                        this@GpxImportActivity,
                        HistoryDetailMapMyHistoryActivity::class.java
                    )
                    intent.putExtra("ridingMode", ridingMode)
                    intent.putExtra("dbVersion", "16")
                    intent.putExtra("isImport", true)
                    startActivityForResult(intent, 61)
                    // This activity closes right after launching the detail screen, so going back
                    // from there does not return to the import screen.
                    finish()
                } else {
                    // 오류가 발생되었습니다. 다시 시도해주세요.
                    CustomToast(this@GpxImportActivity).showToast(
                        getString(R.string.toast_file_error_content),
                        Toast.LENGTH_SHORT
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return job
    }
}
