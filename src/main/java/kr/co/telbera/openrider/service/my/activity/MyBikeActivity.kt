/*
 * Lets the user view and edit their bike: a photo for each of three tabs, plus type, serial
 * number, brand and model. onCreate binds the views and dialogs, selects tab 0 and starts
 * JobSelectMyBike, whose answer setBikeData spreads into the fields and labels. Server calls go
 * through runJob, which shows a progress dialog, runs a job function on Dispatchers.Default and
 * returns its result for the Job* launcher to apply on the main thread. nIndexTab is shared state:
 * photo paths, photo URLs, camera results and upload or delete results are all filed under the tab
 * current when they arrive.
 */
package kr.co.telbera.openrider.service.my.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.BitmapUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.my.dialog.DialogBike
import kr.co.telbera.openrider.service.my.dialog.DialogMyBikeBrand
import kr.co.telbera.openrider.service.my.dialog.DialogMyBikeModel
import kr.co.telbera.openrider.service.my.dialog.DialogMyBikeNumber
import kr.co.telbera.openrider.service.my.dialog.DialogMyBikeNumberHelp

import org.json.JSONArray
import org.json.JSONObject

/**
 * 내 자전거: the "My" tab's bike screen (MainMyFragment opens it). Written from its helper files in this package
 * (jobSelectMyBike, jobUpdateMyBike, jobUpdateMyBikeImage, jobDeleteMyBikeImage, MyBike*InputListener) and from
 * the older fragment version of the same screen, profile.fragment.MyBikeFragment, whose layout it shows under a
 * toolbar. Three photo tabs (bike, serial number, other: nIndexTab 0..2, uploaded as BF/BS/BI), the bike's type,
 * number, brand and model, saved with the save button; the loss button opens the sensor theft report list and
 * the helper button the report-helper setting.
 */
class MyBikeActivity : BaseAppCompatActivity() {
    private var lLayoutBikeEmpty: LinearLayout? = null
    private var ivBikeImage: ImageView? = null
    private var ivBikePhotoModify: ImageView? = null
    private var tvPhotoBike: TextView? = null
    private var tvPhotoNumber: TextView? = null
    private var tvPhotoEtc: TextView? = null
    private var tvBikeType: TextView? = null
    private var tvBikeNumber: TextView? = null
    private var tvBikeBrand: TextView? = null
    private var tvBikeModel: TextView? = null

    /**
     * The brand list parsed from bikeBrandInfo. It is passed to DialogMyBikeBrand and searched for
     * the saved BRAND_SEQ's name, and it stays null until the first load finishes.
     */
    private var resultBikeInfoJSONArray: JSONArray? = null
    /**
     * Server-relative photo URLs for the bike, number and other tabs. setLayoutBikePhoto prefixes
     * them with the app domain, and a null or empty value shows that tab's empty layout.
     */
    private var strProfileImgUrlBike: String? = null
    private var strProfileImgUrlNumber: String? = null
    private var strProfileImgUrlEtc: String? = null
    /**
     * The current photo tab, 0..2, set only by selectTab. A picker, camera or upload result that
     * arrives after a tab switch is stored under the tab selected at that moment.
     */
    internal var nIndexTab: Int = 0
    /**
     * The local file per tab for the latest photo. For camera shots it is set before the camera
     * opens, and then replaced by the scaled, rotated copy.
     */
    internal var strBikeImagePathBike: String? = null
    internal var strBikeImagePathNumber: String? = null
    internal var strBikeImagePathEtc: String? = null

    /**
     * The values being edited. They are set from the server on load and from the dialogs, and each
     * dialog receives its current value as the starting value.
     */
    internal var strBikeType: String? = null
    internal var strBikeNumber: String? = null
    internal var strBikeBrandSeq: String? = null
    internal var strBikeModel: String? = null

    /**
     * A main-thread scope with a SupervisorJob, so one failed job does not cancel its siblings. It
     * is cancelled in onDestroy.
     */
    private val jobScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Progress dialogs of jobs still running. runJob removes each one when its job ends, and
     * onDestroy dismisses any left.
     */
    private val progressDialogs = ArrayList<DialogProgress>()

    override fun onDestroy() {
        // Cancelling first stops pending jobs from resuming into this activity's views. Their
        // finally blocks run later, so dialogs still open are dismissed right away below.
        jobScope.cancel()
        for (progress in progressDialogs) if (progress.isShowing) progress.dismiss()
        progressDialogs.clear()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_bike)

        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)
        toolbar.findViewById<ImageButton>(R.id.toolbar_back).setOnClickListener { finish() }
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = "내 자전거"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        lLayoutBikeEmpty = findViewById(R.id.my_bike_llayout_my_bike_empty)
        ivBikeImage = findViewById(R.id.my_bike_iv_my_bike)
        ivBikePhotoModify = findViewById(R.id.my_bike_iv_my_bike_photo_modify)
        tvPhotoBike = findViewById(R.id.my_bike_tv_my_bike_photo_bike)
        tvPhotoNumber = findViewById(R.id.my_bike_tv_my_bike_photo_number)
        tvPhotoEtc = findViewById(R.id.my_bike_tv_my_bike_photo_etc)
        tvBikeType = findViewById(R.id.my_bike_tv_my_bike_type)
        tvBikeNumber = findViewById(R.id.my_bike_tv_bike_number)
        tvBikeBrand = findViewById(R.id.my_bike_tv_my_bike_brand)
        tvBikeModel = findViewById(R.id.my_bike_tv_my_bike_model)

        findViewById<ImageView>(R.id.my_bike_iv_my_bike_photo_empty).setOnClickListener { showDialogPhoto() }
        ivBikePhotoModify!!.setOnClickListener { showDialogPhoto() }
        findViewById<View>(R.id.my_bike_llayout_my_bike_photo_bike).setOnClickListener { selectTab(0) }
        findViewById<View>(R.id.my_bike_llayout_my_bike_photo_number).setOnClickListener { selectTab(1) }
        findViewById<View>(R.id.my_bike_llayout_my_bike_photo_etc).setOnClickListener { selectTab(2) }

        // The callback stores the chosen type, which also writes it to the profile preference, and
        // relabels the type row.
        findViewById<View>(R.id.my_bike_mrlayout_my_bike_type).setOnClickListener {
            DialogBike(this, strBikeType) { strType ->
                setBikeType(strType)
                setLayoutBikeType(strType)
            }.show()
        }
        findViewById<View>(R.id.my_bike_mrlayout_my_bike_number).setOnClickListener {
            // Number and model report back through listener objects given this activity, unlike
            // the lambdas used for type and brand.
            DialogMyBikeNumber(this, strBikeNumber, MyBikeNumberInputListener(this)).show()
        }
        findViewById<View>(R.id.my_bike_iv_my_bike_number_help).setOnClickListener {
            DialogMyBikeNumberHelp(this) {}.show()
        }
        findViewById<View>(R.id.my_bike_mrlayout_my_bike_brand).setOnClickListener {
            // The brand list is still null if this is tapped before JobSelectMyBike has answered.
            // On a choice, the seq is kept for saving and the name only labels the row.
            DialogMyBikeBrand(this, strBikeBrandSeq, resultBikeInfoJSONArray) { strSeq, strName ->
                strBikeBrandSeq = strSeq
                setLayoutBikeBrand(strName)
            }.show()
        }
        findViewById<View>(R.id.my_bike_mrlayout_my_bike_model).setOnClickListener {
            DialogMyBikeModel(this, strBikeModel, MyBikeModelInputListener(this)).show()
        }
        findViewById<Button>(R.id.my_bike_bt_my_bike_loss).setOnClickListener {
            // onActivityResult here acts only on requests 14 and 15, so this result goes no
            // further than super.
            startActivityForResult(Intent(this, BikeSensorListActivity::class.java), 16)
        }
        findViewById<Button>(R.id.my_bike_bt_my_bike_helper).setOnClickListener {
            startActivity(Intent(this, BikeSensorHelperActivity::class.java))
        }
        findViewById<Button>(R.id.my_bike_bt_my_bike_save).setOnClickListener { JobUpdateMyBike() }

        // Selecting tab 0 first highlights it and shows the empty-photo layout until the loaded
        // URLs arrive.
        selectTab(0)
        JobSelectMyBike()
    }

    private fun selectTab(nIndex: Int) {
        nIndexTab = nIndex
        tvPhotoBike!!.isSelected = nIndexTab == 0
        tvPhotoNumber!!.isSelected = nIndexTab == 1
        tvPhotoEtc!!.isSelected = nIndexTab == 2
        // Redraws the photo area for the new tab from its stored URL; no network call is made
        // here.
        setLayoutBikePhoto()
    }

    private fun showDialogPhoto() {
        // The picked item's index is passed straight to changeBikePhoto, so the order of this
        // array decides the action.
        val arrItems = arrayOf(
            getString(R.string.profile_myprofile_photo_gallery),
            getString(R.string.profile_myprofile_photo_take),
            getString(R.string.profile_myprofile_photo_delete)
        )
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.profile_myprofile_photo_title))
            .setItems(arrItems) { _, which -> changeBikePhoto(which) }
            .create().show()
    }

    /** 0 = gallery (request 15), 1 = camera (request 14, into the tab's path), else delete the tab's photo. */
    private fun changeBikePhoto(nSelect: Int) {
        try {
            val strTargetFolderPath = OpenriderConstants.LocalPathName.openriderFilePathImgCache(this)
            // Without a cache folder path, nothing happens, not even the delete.
            if (strTargetFolderPath.isEmpty()) return
            if (nSelect == 0) {
                startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), 15)
            } else if (nSelect == 1) {
                // The file is named by the current time in milliseconds and stored under the
                // current tab before the camera opens. The camera writes into it, and
                // onActivityResult reads it back by tab.
                File(strTargetFolderPath).mkdirs()
                val strPath = strTargetFolderPath + System.currentTimeMillis().toString() + ".jpg"
                setBikeImagePath(strPath)
                // The authority must match a FileProvider declared for this app; otherwise
                // getUriForFile throws, and the catch below swallows it.
                val uriCamera = FileProvider.getUriForFile(this, "$packageName.provider", File(strPath))
                startActivityForResult(
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, uriCamera)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 14
                )
            } else {
                JobDeleteMyBikeImage()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks or shots end here, with no upload.
        if (resultCode != Activity.RESULT_OK) return
        try {
            if (requestCode == 15) {
                val uri = data?.data ?: return
                // The picked image is scaled by OpenriderUtil.scaleImage, saved again with its
                // long side at most 1080, stored as the tab's path and then uploaded.
                setBikeImagePath(saveScaledJpeg(OpenriderUtil.scaleImage(this, uri)))
                JobUpdateMyBikeImage()
            } else if (requestCode == 14) {
                // The path the camera wrote to, set in changeBikePhoto under the same tab.
                val strImagePath = when (nIndexTab) {
                    1 -> strBikeImagePathNumber
                    2 -> strBikeImagePathEtc
                    else -> strBikeImagePathBike
                }
                // Camera photos often carry their rotation only as an EXIF tag: the pixels are turned here.
                val exifDegree = BitmapUtil.exifOrientationToDegrees(
                    ExifInterface(strImagePath!!).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                )
                // The full-size photo is decoded, turned by its EXIF angle (for example 90 for a
                // portrait shot), scaled and saved as a new file that replaces the tab's path.
                var bitmap = BitmapFactory.decodeFile(strImagePath)
                if (exifDegree != 0) bitmap = BitmapUtil.rotate(bitmap, exifDegree)
                setBikeImagePath(saveScaledJpeg(bitmap))
                JobUpdateMyBikeImage()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
    }

    /** Writes the picture, its longer side at most 1080, as a JPEG into the image cache folder; returns its path. */
    private fun saveScaledJpeg(bitmap: Bitmap): String {
        val strTargetFolderPath = OpenriderConstants.LocalPathName.openriderFilePathImgCache(this)
        File(strTargetFolderPath).mkdirs()
        val strTargetFullPath = strTargetFolderPath + System.currentTimeMillis().toString() + ".jpg"
        // Example: a 4032x3024 photo gives scale 1080/4032 ≈ 0.268, so it is saved at 1080x810. An
        // 800x600 image gives 1.35 and is kept at its size, never enlarged.
        val scale = 1080f / maxOf(bitmap.width, bitmap.height)
        val bitmapScaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        } else bitmap
        // JPEG quality 95; use closes the stream even if compress throws.
        FileOutputStream(File(strTargetFullPath)).use { fos -> bitmapScaled.compress(Bitmap.CompressFormat.JPEG, 95, fos) }
        return strTargetFullPath
    }

    /**
     * An index outside 0..2 stores nothing.
     */
    private fun setBikeImagePath(strPath: String) {
        when (nIndexTab) {
            0 -> strBikeImagePathBike = strPath
            1 -> strBikeImagePathNumber = strPath
            2 -> strBikeImagePathEtc = strPath
        }
    }

    /** Reads bikeBrandInfo (the brand list) and the first entry of list (the user's bike). */
    private fun setBikeData(resultJSON: JSONObject) {
        try {
            // The value is read as a string and parsed again, which works whether the server sends
            // an array or a string holding one.
            resultBikeInfoJSONArray = if (OpenriderUtil.isHasJSONData(resultJSON, "bikeBrandInfo")) {
                JSONArray(resultJSON.getString("bikeBrandInfo"))
            } else JSONArray()

            // getBoolean throws if "result" is not a boolean; the catch below then leaves every
            // field as it was.
            if (resultJSON.getBoolean("result") && OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                val resultJSONArray = JSONArray(resultJSON.getString("list"))
                if (resultJSONArray.length() > 0) {
                    // Only the first bike in the list is shown and edited.
                    val jsonData = resultJSONArray.getJSONObject(0)
                    if (OpenriderUtil.isHasJSONData(jsonData, "BIKE_FIRST_IMG_URL")) strProfileImgUrlBike = jsonData.getString("BIKE_FIRST_IMG_URL")
                    if (OpenriderUtil.isHasJSONData(jsonData, "BIKE_SERIAL_NUMBER_IMG_URL")) strProfileImgUrlNumber = jsonData.getString("BIKE_SERIAL_NUMBER_IMG_URL")
                    if (OpenriderUtil.isHasJSONData(jsonData, "BIKE_IMG_URL")) strProfileImgUrlEtc = jsonData.getString("BIKE_IMG_URL")
                    // Redraws the photo for whichever tab is current, not only tab 0.
                    setLayoutBikePhoto()

                    if (OpenriderUtil.isHasJSONData(jsonData, "BIKE_TYPE")) {
                        setBikeType(jsonData.getString("BIKE_TYPE"))
                        setLayoutBikeType(jsonData.getString("BIKE_TYPE"))
                    }
                    if (OpenriderUtil.isHasJSONData(jsonData, "BIKE_SERIAL_NUMBER")) {
                        setBikeNumber(jsonData.getString("BIKE_SERIAL_NUMBER"))
                        setLayoutBikeNumber(jsonData.getString("BIKE_SERIAL_NUMBER"))
                    }
                    // The saved seq is kept even if no brand matches it. In that case the brand
                    // row keeps its previous text.
                    if (OpenriderUtil.isHasJSONData(jsonData, "BRAND_SEQ")) {
                        strBikeBrandSeq = jsonData.getString("BRAND_SEQ")
                        for (i in 0 until resultBikeInfoJSONArray!!.length()) {
                            val jobjData = resultBikeInfoJSONArray!!.getJSONObject(i)
                            // optString gives an empty string for brands without BRAND_SEQ, so
                            // those never match a non-empty seq.
                            if (strBikeBrandSeq == jobjData.optString("BRAND_SEQ") && OpenriderUtil.isHasJSONData(jobjData, "NAME")) {
                                setLayoutBikeBrand(jobjData.getString("NAME"))
                                break
                            }
                        }
                    }
                    if (OpenriderUtil.isHasJSONData(jsonData, "MODEL")) {
                        setBikeModel(jsonData.getString("MODEL"))
                        setLayoutBikeModel(jsonData.getString("MODEL"))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Shows the current tab's photo, or the empty-photo layout when the tab has none. */
    private fun setLayoutBikePhoto() {
        val strUrl = when (nIndexTab) {
            1 -> strProfileImgUrlNumber
            2 -> strProfileImgUrlEtc
            else -> strProfileImgUrlBike
        }
        if (!strUrl.isNullOrEmpty()) {
            lLayoutBikeEmpty!!.visibility = View.GONE
            ivBikeImage!!.visibility = View.VISIBLE
            ivBikePhotoModify!!.visibility = View.VISIBLE
            GlideUtil.displayImage(this, OpenriderConstants.AppUrl.domain() + strUrl, ivBikeImage!!, 3)
        } else {
            lLayoutBikeEmpty!!.visibility = View.VISIBLE
            ivBikeImage!!.visibility = View.GONE
            ivBikePhotoModify!!.visibility = View.GONE
        }
    }

    private fun setBikeType(strBikeTypeNew: String) {
        strBikeType = strBikeTypeNew
        // 프리퍼런스에 바이크 타입 저장
        PreferenceUtilProfile(this).bike = strBikeTypeNew
    }

    private fun setLayoutBikeType(strBikeTypeNew: String?) {
        if (!strBikeTypeNew.isNullOrEmpty()) {
            // Shows the display name for the stored type code in the normal text colour.
            setLayoutText(tvBikeType!!, OpenriderUtil.converBikeTypeName(this, strBikeTypeNew))
        } else {
            // An empty type shows the type prompt in the secondary colour.
            setLayoutText(tvBikeType!!, getString(R.string.profile_myprofile_biketype_content), false)
        }
    }

    internal fun setBikeNumber(strBikeNumberNew: String) {
        strBikeNumber = strBikeNumberNew
    }

    internal fun setLayoutBikeNumber(strBikeNumberNew: String?) {
        setLayoutTextOrSelect(tvBikeNumber!!, strBikeNumberNew)
    }

    private fun setLayoutBikeBrand(strBikeBrandNameNew: String?) {
        setLayoutTextOrSelect(tvBikeBrand!!, strBikeBrandNameNew)
    }

    internal fun setBikeModel(strBikeModelNew: String) {
        strBikeModel = strBikeModelNew
    }

    internal fun setLayoutBikeModel(strBikeModelNew: String?) {
        setLayoutTextOrSelect(tvBikeModel!!, strBikeModelNew)
    }

    /** A null or empty value shows the "select" placeholder in the secondary colour. */
    private fun setLayoutTextOrSelect(textView: TextView, strValue: String?) {
        if (!strValue.isNullOrEmpty()) setLayoutText(textView, strValue)
        else setLayoutText(textView, getString(R.string.common_txt_select), false)
    }

    /**
     * isValue picks the normal colour for real values and the secondary colour for placeholders.
     */
    private fun setLayoutText(textView: TextView, strText: String, isValue: Boolean = true) {
        textView.text = strText
        textView.setTextColor(ContextCompat.getColor(this, if (isValue) R.color.colorText else R.color.colorTextSub1))
    }

    /** Runs one of the job functions off the main thread behind a progress dialog; null when it failed. */
    private suspend fun runJob(job: MyBikeActivity.(JSONObject, Ref.ObjectRef<JSONObject?>) -> Unit): JSONObject? {
        // The dialog is shown on the main thread before the switch to a background thread, and
        // tracked so onDestroy can dismiss it.
        val progress = DialogProgress(this)
        progress.show()
        progressDialogs.add(progress)
        val resultJSON = Ref.ObjectRef<JSONObject?>()
        try {
            // The job gets a fresh, empty request object and fills the Ref with the answer. If it
            // throws, finally still dismisses the dialog, and the exception reaches the launching
            // coroutine.
            withContext(Dispatchers.Default) { job(JSONObject(), resultJSON) }
        } finally {
            progressDialogs.remove(progress)
            if (progress.isShowing) progress.dismiss()
        }
        // Null when the job never set a result.
        return resultJSON.element
    }

    fun JobSelectMyBike(): Job = jobScope.launch {
        val resultJSON = runJob(MyBikeActivity::jobSelectMyBike)
        // Applied only when the answer has a "result" key; setBikeData then checks its value
        // itself.
        if (resultJSON != null && OpenriderUtil.isHasJSONData(resultJSON, "result")) setBikeData(resultJSON)
    }

    fun JobUpdateMyBike(): Job = jobScope.launch {
        val resultJSON = runJob(MyBikeActivity::jobUpdateMyBike)
        // optBoolean gives false when "result" is missing, so no toast and no preference write
        // happen then.
        if (resultJSON != null && resultJSON.optBoolean("result")) {
            // The saved type is written to the profile preference again, after the server has
            // accepted it.
            if (!strBikeType.isNullOrEmpty()) PreferenceUtilProfile(this@MyBikeActivity).bike = strBikeType!!
            CustomToast(this@MyBikeActivity, 0).showToast(getString(R.string.toast_bike_save_content), Toast.LENGTH_SHORT)
        }
    }

    /** On success the server answers the new photo's path under "bike"; it goes to the current tab. */
    fun JobUpdateMyBikeImage(): Job = jobScope.launch {
        val resultJSON = runJob(MyBikeActivity::jobUpdateMyBikeImage)
        if (resultJSON != null && resultJSON.optBoolean("result") && OpenriderUtil.isHasJSONData(resultJSON, "bike")) {
            setProfileImgUrl(resultJSON.getString("bike"))
        }
    }

    fun JobDeleteMyBikeImage(): Job = jobScope.launch {
        val resultJSON = runJob(MyBikeActivity::jobDeleteMyBikeImage)
        // A successful delete clears the current tab's URL, which switches that tab to the
        // empty-photo layout.
        if (resultJSON != null && resultJSON.optBoolean("result")) setProfileImgUrl(null)
    }

    private fun setProfileImgUrl(strUrl: String?) {
        // An index outside 0..2 changes no URL, but the photo area is still redrawn.
        when (nIndexTab) {
            0 -> strProfileImgUrlBike = strUrl
            1 -> strProfileImgUrlNumber = strUrl
            2 -> strProfileImgUrlEtc = strUrl
        }
        setLayoutBikePhoto()
    }
}
