/*
 * Imports a route file the user picks, copies it into the app's route folder, turns its track
 * points into a course and hands that course to the route map screen. onCreate opens the system
 * document picker at once. onActivityResult reads the picked file's display name, accepts only
 * names ending in .gpx or .tcx, copies the bytes to a local file and reads that file back as text.
 * JobFileParsing parses the text off the main thread into the arrayData, courseJSON and dDistance
 * fields while a progress dialog shows. moveGpxMap saves courseJSON to the speedometer preferences
 * and opens the map screen, whose result decides whether this activity reports success or clears
 * the saved course before finishing.
 */
package kr.co.telbera.openrider.service.route.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast

import org.json.JSONArray
import org.json.JSONObject

class RouteGpxFollowActivity : BaseAppCompatActivity() {
    /**
     * Local copy of the picked file, assigned only after the name passes the extension check and a
     * stream opens.
     */
    private var localFile: File? = null
    /**
     * Track length, reset and summed in JobFileParsing and then scaled by 1000 before it is stored
     * in courseJSON.
     */
    var dDistance = 0.0
    /**
     * Parsed points; every map must hold LATITUDE and LONGITUDE strings, or the !! reads in
     * JobFileParsing throw.
     */
    var arrayData: ArrayList<Map<String, String>>? = null
    /**
     * Course built from arrayData with a "distance" number and a "line" array of lat/lon objects;
     * its string form is what moveGpxMap stores.
     */
    var courseJSON: JSONObject? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gpx_import)
        setLayoutActionbar()

        // Let the user pick a route file; handled in onActivityResult with request code 38
        val filePickerIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        filePickerIntent.addCategory(Intent.CATEGORY_OPENABLE)
        // Any MIME type may be picked, so the file type is judged only by the display name
        // afterwards.
        filePickerIntent.type = "*/*"
        startActivityForResult(filePickerIntent, OpenriderConstants.ActivityRequestCode.ROUTE_IMPORT)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 37: returned from the route map screen
        if (OpenriderConstants.ActivityRequestCode.ROUTE_GPX_MAP == requestCode) {
            if (RESULT_OK == resultCode) {
                setResult(RESULT_OK)
                finish()
            } else {
                // The course stored by moveGpxMap is cleared whenever the map screen does not
                // return RESULT_OK, so no unconfirmed course stays saved.
                PreferenceUtilSpeedometer(this).courseInfo = ""
                finish()
            }
        } else if (requestCode == OpenriderConstants.ActivityRequestCode.ROUTE_IMPORT && resultCode == Activity.RESULT_OK) {
            if (data != null ) {
                var fileName: String = ""
                val uri: Uri? = data.data
                if (uri != null) {
                    try {
                        // Takes DISPLAY_NAME from the first row; if the query or read throws, the
                        // error is only printed and fileName stays empty, which leads to the toast
                        // branch below.
                        contentResolver.query(uri, null, null, null, null)?.use {
                            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            it.moveToFirst()
                            fileName = it.getString(nameIndex)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                data?.data?.also { uri ->
                    try {
                        if(fileName.length > 0){
                            // The suffix check is case-sensitive, so a name ending in ".GPX" or
                            // ".TCX" gets the error dialog.
                            if(fileName.endsWith(".gpx") || fileName.endsWith(".tcx")){
                                val inputStream: InputStream? = contentResolver.openInputStream(uri)
                                inputStream?.let {
                                    // 파일 저장 시작
                                    val dir = File(OpenriderConstants.LocalPathName.openriderFilePathGpx(this))
                                    if (!dir.exists())
                                        dir.mkdirs()
                                    // File(fileName).name keeps only the last path segment of the
                                    // display name, so the copy lands directly in the route
                                    // folder; an existing file of that name is overwritten.
                                    localFile = File(OpenriderConstants.LocalPathName.openriderFilePathGpx(this), File(fileName).name)
                                    try {
                                        FileOutputStream(localFile).use { fileOut ->
                                            val buffer = ByteArray(1024)
                                            var bytesRead: Int
                                            // read returns -1 at end of stream, ending the loop;
                                            // only bytesRead bytes are written because the last
                                            // chunk may not fill the 1024-byte buffer.
                                            while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                                                fileOut.write(buffer, 0, bytesRead)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    } finally {
                                        inputStream.close()
                                    }
                                    // Reads the local copy rather than the picked stream, which
                                    // the finally block has already closed.
                                    val buffer = BufferedReader(
                                        InputStreamReader(
                                            FileInputStream(localFile),
                                            "utf-8"
                                        )
                                    )
                                    val content = StringBuffer()
                                    var line: String?
                                    while (buffer.readLine().also { line = it } != null) {
                                        content.append(line)
                                        content.append("\n")
                                    }
                                    // The extension chosen here selects parsingTCX or parsingGPX
                                    // inside JobFileParsing.
                                    var type = if(fileName.endsWith(".gpx")){
                                        "gpx"
                                    } else {
                                        "tcx"
                                    }

                                    // Parsing runs in its own coroutine, so onActivityResult
                                    // returns before the course is built.
                                    JobFileParsing(type, content.toString()).start()

                                }
                            } else {
                                runOnUiThread {
                                    DialogUtil.showDialogAnswerOne(this, getString(R.string.popup_file_title_error),  getString(R.string.popup_file_content_error), getString(R.string.common_btn_ok)){
                                        finish()
                                    }
                                }
                            }
                        } else {
                            runOnUiThread {
                                CustomToast(this).showToast(getString(R.string.toast_file_folder_content), 0)
                                finish()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            } else {
                runOnUiThread {
                    CustomToast(this).showToast(getString(R.string.toast_file_folder_content), 0)
                    finish()
                }
            }
        }

    }

    fun setLayoutActionbar() {
        val bar: Toolbar = findViewById(R.id.actionbar_toolbar)
        bar.findViewById<ImageButton>(R.id.toolbar_back).setOnClickListener {
            finish()
        }
        bar.findViewById<TextView>(R.id.toolbar_title).text =
            getString(R.string.file_ab_route)
        // The toolbar becomes the action bar, but its built-in title and up button are turned off
        // so only the layout's back button and title view show.
        setSupportActionBar(bar)
        val actionBar: ActionBar? = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Shows a progress dialog on the main thread, builds the course on Dispatchers.Default, then
     * returns to the main thread to dismiss the dialog and either open the map or show a
     * parse-error dialog that finishes the activity. It counts as a failure when the parser
     * returns no points or anything throws, including a point missing a coordinate key.
     */
    fun JobFileParsing(type : String, xml: String): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            var dialog: DialogProgress? = null
            dialog = DialogProgress(this@RouteGpxFollowActivity)
            dialog.show()
            var parsingCheck = true
            // The fields arrayData, courseJSON and dDistance are written on this background thread
            // and read afterwards on the main thread.
            withContext(Dispatchers.Default) {
                try {
                    arrayData = if ("tcx" == type) OpenriderUtil.parsingTCX(xml) else OpenriderUtil.parsingGPX(xml)
                    if (arrayData!!.size > 0) {
                        courseJSON = JSONObject()
                        val jsonLine = JSONArray()
                        dDistance = 0.0
                        // The first point only adds its coordinates; each later point also adds
                        // the distance from the one before it, so n points give n-1 segments.
                        for (i in arrayData!!.indices) {
                            val lineItem = JSONObject()
                            if (i == 0) {
                                lineItem.put(
                                    "lat",
                                    arrayData!![i]["LATITUDE"]!!.toDouble()
                                )
                                lineItem.put(
                                    "lon",
                                    arrayData!![i]["LONGITUDE"]!!.toDouble()
                                )
                                jsonLine.put(lineItem)
                            } else {
                                val prevIndex = i - 1
                                val prevPoint = arrayData!![prevIndex]
                                val currentPoint = arrayData!![i]

                                val prevLat = prevPoint["LATITUDE"]!!.toDouble()
                                val prevLon = prevPoint["LONGITUDE"]!!.toDouble()
                                val currentLat = currentPoint["LATITUDE"]!!.toDouble()
                                val currentLon = currentPoint["LONGITUDE"]!!.toDouble()

                                lineItem.put("lat", currentLat)
                                lineItem.put("lon", currentLon)

                                jsonLine.put(lineItem)
                                val currentDistance = OpenriderUtil.calculationByDistance(prevLat, prevLon, currentLat, currentLon)
                                dDistance += currentDistance
                            }
                        }
                        // Example: segments of 0.5 and 1.2 sum to 1.7, which is stored as 1700.0.
                        dDistance *= 1000
                        courseJSON!!.put("distance", dDistance)
                        courseJSON!!.put("line", jsonLine)
                    } else {
                        parsingCheck = false
                    }
                } catch (e: Exception) {
                    parsingCheck = false
                    e.printStackTrace()
                }
            }
            try {
                // Dismissal is guarded because the dialog may already be gone; an error here is
                // printed and does not block the next step.
                if (dialog!!.isShowing) dialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // parsingCheck stays true only when at least one point was parsed and every step above
            // finished without throwing.
            if (parsingCheck) {
                moveGpxMap()
            } else {
                runOnUiThread {
                    DialogUtil.showDialogAnswerOne(this@RouteGpxFollowActivity, getString(R.string.popup_file_parse_title),  getString(R.string.popup_file_parse_content), getString(R.string.common_btn_ok)){
                                                   finish()
                                               }
                }
            }
        }
    }
    private fun moveGpxMap() {
        // The course travels to the map screen through this preference rather than the intent.
        PreferenceUtilSpeedometer(this).courseInfo = courseJSON.toString()
        // The map screen's result returns to the ROUTE_GPX_MAP branch of onActivityResult, which
        // either passes RESULT_OK on or clears courseInfo.
        startActivityForResult(Intent(this, RouteGpxMapActivity::class.java), OpenriderConstants.ActivityRequestCode.ROUTE_GPX_MAP)
    }
}
