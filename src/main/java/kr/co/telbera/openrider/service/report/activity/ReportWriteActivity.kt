/*
 * Lets a user compose a report from photos, an optional video, a report type and text, either as a
 * new report or as an edit of an existing one. The presence of a "seq" extra decides the mode.
 * getIntentData copies the existing fields, setLayoutActivity wires the views and sets a default
 * type, and DownloadImageAsync turns each image path into a local file before the thumbnails are
 * drawn. Picked photos arrive in onActivityResult, are appended to arrayThumbnails and redrawn by
 * setThumbnails. For new reports only, they also give a position through setLocation and the EXIF
 * helpers. Submitting either hands everything to ReportCurrentPositionActivity or, when editing,
 * resizes the photos and sends them through UpdateReportAsync.
 */
package kr.co.telbera.openrider.service.report.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.model.Image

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
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.report.service.ReportService

import org.json.JSONObject

class ReportWriteActivity : BaseAppCompatActivity()
{
    private var hsvThumbnails: HorizontalScrollView? = null
    private var lLayoutCamera: LinearLayout? = null
    private var ivReportImg: ImageView? = null
    private var lLayoutThumbnails: LinearLayout? = null
    private var lLayoutVideo: LinearLayout? = null
    private var tvVideo: TextView? = null
    private var ibVideoDelete: ImageButton? = null

    /**
     * Indexed 0..2 in step with tvReportType; setSelectedType maps RT01, RT02 and RT00 to these
     * slots.
     */
    private val ivReportType = arrayOfNulls<ImageView>(3)
    private val tvReportType = arrayOfNulls<TextView>(3)
    private var etContent: EditText? = null
    private var btWrite: Button? = null

    /**
     * Photos of the report in display order, where index 0 is the one shown large. The pickers and
     * the strip's camera tile keep it to at most four, and checkValidation needs it non-empty.
     */
    private var arrayThumbnails: ArrayList<Image> = ArrayList()
    /**
     * Picked videos. Only the first one's name is shown, and the delete button clears the whole
     * list.
     */
    private var arrayVideos: ArrayList<Image> = ArrayList()

    /**
     * Non-null only in edit mode, where it comes from the "seq" extra. It switches the button
     * label, the submit path and whether photo EXIF may set the position.
     */
    private var strReportSeq: String? = null
    private var strReportType: String? = null
    private var strReportContent: String? = null
    /**
     * Kept as strings because they travel in extras and JSON. They are filled from the intent,
     * from photo EXIF or from the last known location.
     */
    private var strLat: String? = null
    private var strLon: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_write)

        val intent: Intent = intent
        // Must run before setLayoutActivity, which reads strReportSeq, strReportType,
        // strReportContent and arrayThumbnails to set the label, the type and the text.
        getIntentData(intent)

        setLayoutActivity()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
        {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Request codes pair with the startActivityForResult and ImagePicker calls in this class. -1
     * is Activity.RESULT_OK, and any other result leaves the state untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // 154 is the position screen launched when a new report is submitted; its success is
        // passed back to this activity's caller and this screen closes.
        if (requestCode == 154)
        {
            if (resultCode == -1)
            {
                setResult(-1)

                finish()
            }
        }
        else if (requestCode == 156)
        {
            // Gallery result: the picks are appended to earlier photos rather than replacing them.
            if (resultCode == -1)
            {
                val images = ImagePicker.getImages(data)
                if (images != null && images!!.isEmpty() != true)
                {
                    arrayThumbnails.addAll(images)

                    setThumbnails(arrayThumbnails)

                    // Only new reports take their position from photos; an edit keeps the lat and
                    // lon it was opened with.
                    if (strReportSeq == null)
                    {
                        setLocation(arrayThumbnails)
                    }
                }
            }
        }
        else if (requestCode == 155)
        {
            // Camera result, handled the same way as a gallery pick.
            if (resultCode == -1)
            {
                val images = ImagePicker.getImages(data)
                if (images != null && images!!.isEmpty() != true)
                {
                    arrayThumbnails.addAll(images)

                    setThumbnails(arrayThumbnails)

                    if (strReportSeq == null)
                    {
                        setLocation(arrayThumbnails)
                    }
                }
            }
        }
        else if (requestCode == 157)
        {
            // Videos are appended and shown via setVideo; they do not affect checkValidation.
            if (resultCode == -1)
            {
                val images = ImagePicker.getImages(data)
                if (images != null && !images.isEmpty())
                {
                    arrayVideos.addAll(images)

                    setVideo(arrayVideos)
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    fun setLayoutActivity()
    {
        ivReportImg = findViewById<ImageView>(R.id.report_write_iv_image)

        lLayoutCamera = findViewById<LinearLayout>(R.id.report_write_llayout_camera);
        lLayoutCamera!!.setOnClickListener(View.OnClickListener {
            // The large placeholder tile opens the picker only while no photo exists. Once one
            // does, setThumbnails hides it and the small camera tile in the strip takes over.
            if (arrayThumbnails.size < 1)
            {
                addImg()
            }
        })

        hsvThumbnails = findViewById<HorizontalScrollView>(R.id.report_write_hsv_thumbnail)
        // Claims the touch stream for the strip on ACTION_DOWN and releases it on ACTION_UP, so an
        // enclosing scroller does not take horizontal drags. The event is still forwarded to the
        // view, and returning true marks it consumed.
        hsvThumbnails!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                val action = event.action
                when (action) {
                    MotionEvent.ACTION_DOWN -> view.parent.requestDisallowInterceptTouchEvent(true)
                    MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
                }
                view.onTouchEvent(event)
                return true
            }
        })

        lLayoutThumbnails = findViewById<LinearLayout>(R.id.report_write_llayout_thumbnail)

        lLayoutVideo = findViewById<LinearLayout>(R.id.report_write_llayout_video)

        tvVideo = findViewById<TextView>(R.id.report_write_tv_video_name)

        ibVideoDelete = findViewById<ImageButton>(R.id.report_write_ib_video)
        ibVideoDelete?.setOnClickListener(View.OnClickListener {
            // Clears every picked video and hides the row; a tap with an empty list does nothing.
            if (arrayVideos.size > 0)
            {
                arrayVideos.clear()

                lLayoutVideo?.visibility = View.GONE
                ibVideoDelete?.visibility = View.GONE
                tvVideo?.text = ""
            }
        })

        ivReportType[0] = findViewById(R.id.report_write_iv_type_01)
        ivReportType[1] = findViewById(R.id.report_write_iv_type_02)
        ivReportType[2] = findViewById(R.id.report_write_iv_type_03)

        tvReportType[0] = findViewById<TextView>(R.id.report_write_tv_type_01)
        tvReportType[0]!!.setOnClickListener {
            setSelectedType("RT01")
        }

        tvReportType[1] = findViewById<TextView>(R.id.report_write_tv_type_02)
        tvReportType[1]!!.setOnClickListener {
            setSelectedType("RT02")
        }

        tvReportType[2] = findViewById<TextView>(R.id.report_write_tv_type_03)
        tvReportType[2]!!.setOnClickListener {
            // The third slot maps to RT00, not RT03, and setSelectedType relies on this same
            // mapping.
            setSelectedType("RT00")
        }

        etContent = findViewById(R.id.report_write_et_content);
        etContent!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
                // The button colour is re-evaluated only while the text is non-empty.
                if (s.toString() != "")
                {
                    setLayoutWrite(checkValidation())
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        btWrite = findViewById<Button>(R.id.report_write_bt_write)
        // The label reflects the mode: edit when strReportSeq is set, new report otherwise.
        if (strReportSeq != null) {
            btWrite!!.text = "수정완료"
        }
        else{
            btWrite!!.text = "사진 및 내용 등록"
        }
        btWrite!!.setOnClickListener {
            // A tap with incomplete input does nothing; the grey colour set by setLayoutWrite is
            // the only feedback.
            if (checkValidation())
            {
                strReportContent = etContent!!.text.toString()

                if (strReportSeq != null)
                {
                    // Edit: uploads in place and finishes on success.
                    UpdateReportAsync().execute()
                }
                else
                {
                    // New report: every field, including the photo list, goes to the position
                    // screen, whose result comes back as request 154.
                    val intent = Intent(this, ReportCurrentPositionActivity::class.java)
                    intent.putExtra("type", strReportType)
                    intent.putExtra("content", strReportContent)
                    intent.putExtra("lat", strLat)
                    intent.putExtra("lon", strLon)
                    intent.putParcelableArrayListExtra("images", arrayThumbnails)
                    startActivityForResult(intent, 154)
                }
            }
        }

        // A missing or empty type falls back to RT01. Any other stored value is passed on as it
        // is.
        if (strReportType != null)
        {
            if (strReportType!!.length < 1)
            {
                strReportType = "RT01"
            }
        }
        else
        {
            strReportType = "RT01"
        }
        setSelectedType(strReportType!!)

        if (strReportContent != null && strReportContent!!.length > 0)
        {
            etContent!!.setText(strReportContent)
        }

        // Runs even with no photos. The loop then does nothing, and onPostExecute just draws the
        // empty strip and sets the button colour.
        DownloadImageAsync().execute()
    }

    private fun getIntentData(intent: Intent)
    {
        try
        {
            // Edit mode is keyed on "seq" alone. Without it, every field stays null and the list
            // stays empty.
            if (getIntent().hasExtra("seq"))
            {
                strReportSeq = intent.getStringExtra("seq");
                strReportType = intent.getStringExtra("type");
                strReportContent = intent.getStringExtra("content");
                strLat = intent.getStringExtra("lat");
                strLon = intent.getStringExtra("lon");
                // If the "images" extra is absent, the !! throws and the catch logs it. The fields
                // read above stay set, while arrayThumbnails keeps its empty list.
                arrayThumbnails = intent.getParcelableArrayListExtra<Image>("images")!!
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog and resolves every photo path to a local file on a background
     * thread. It then redraws the thumbnails on the main thread.
     */
    inner class DownloadImageAsync : AsyncTask<Void?, Void?, JSONObject?>()
    {
        private var dialogProgress: DialogProgress? = null
        override fun onPreExecute()
        {
            dialogProgress = DialogProgress(this@ReportWriteActivity)
            dialogProgress!!.show()
        }

        override fun doInBackground(vararg voids: Void?): JSONObject?
        {
            try
            {
                for (i in arrayThumbnails.indices)
                {
                    // This replaces each image path with the path of a local file that Glide
                    // downloads or reads from its cache. Later, resizeImage and ExifInterface read
                    // these paths as plain files. It blocks, which is why it runs in
                    // doInBackground. Each image has its own try, so one failure leaves only that
                    // path unchanged.
                    try
                    {
                        val target: File = Glide.with(this@ReportWriteActivity)
                            .downloadOnly()
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .load(arrayThumbnails[i].path)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get()
                        arrayThumbnails[i].path = target.path;
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }

            return null
        }

        override fun onPostExecute(resultJSON: JSONObject?)
        {
            try
            {
                // Runs on the main thread after all paths have been replaced, so the thumbnails
                // load from the local files.
                setThumbnails(arrayThumbnails)

                setLayoutWrite(checkValidation())
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }

            try
            {
                // Dismissed only after drawing, so the dialog stays up until the strip is rebuilt.
                if (dialogProgress != null && dialogProgress!!.isShowing)
                {
                    dialogProgress!!.dismiss()
                }
            }
            catch (e: java.lang.Exception)
            {
                e.printStackTrace()
            }
        }
    }

    /**
     * Edit submit: posts the report fields and resized photos through ReportService. It finishes
     * with RESULT_OK only when the response's result flag is true.
     */
    inner class UpdateReportAsync : AsyncTask<Void?, Void?, JSONObject>()
    {
        private var dialogProgress: DialogProgress? = null
        override fun onPreExecute()
        {
            dialogProgress = DialogProgress(this@ReportWriteActivity)
            dialogProgress!!.show()
        }

        override fun doInBackground(vararg voids: Void?): JSONObject
        {

            val reportService: ReportService = ReportService(this@ReportWriteActivity)

            val json = JSONObject()
            // Starts as an empty object, so a failure anywhere below still returns a non-null
            // value that carries no result.
            var resultJSONObject = JSONObject()

            try
            {
                json.put("uuid", PreferenceUtilProfile(this@ReportWriteActivity).uuid)
                json.put("memberSeq", PreferenceUtilProfile(this@ReportWriteActivity).seq)
                json.put("reportSeq", strReportSeq)
                json.put("lat", strLat)
                json.put("lon", strLon)
                json.put("content", strReportContent)
                json.put("reportType", strReportType)

                // Stays null when there are no photos and is then replaced by an empty map in the
                // call.
                var bodyPathHashMap: HashMap<String, String>? = null

                if (arrayThumbnails.size > 0) {
                    bodyPathHashMap = HashMap<String, String>()

                    for (i in arrayThumbnails.indices) {
                        val strPath: String? = arrayThumbnails[i].path
                        // Each photo is written to a new resized JPEG, keyed media0, media1 and so
                        // on by list index. A photo that fails to resize is left out, so the keys
                        // can skip a number, for example media0 and media2.
                        val strNewPath = resizeImage(strPath!!)
                        if (strNewPath != null) {
                            bodyPathHashMap.put("media" + i, strNewPath)
                        }
                    }

                }

                // The network call runs on this background thread, and its result is handed to
                // onPostExecute.
                resultJSONObject = reportService.updateReport(json, "media", bodyPathHashMap ?: mapOf());
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }

            return resultJSONObject
        }

        override fun onPostExecute(resultJSON: JSONObject)
        {
            try
            {
                if (dialogProgress != null && dialogProgress!!.isShowing)
                {
                    dialogProgress!!.dismiss()
                }
            }
            catch (e: java.lang.Exception)
            {
                e.printStackTrace()
            }

            try
            {
                // Any other response, including the empty fallback, keeps the screen open with the
                // user's input.
                if (OpenriderUtil.isHasJSONData(resultJSON, "result"))
                {
                    if (resultJSON.getBoolean("result"))
                    {
                        setResult(-1)

                        finish()
                    }
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns true only when the four GPS tags convert, and then stores signed decimal degrees
     * into strLat and strLon. A missing coordinate tag comes back as an empty string, which makes
     * convertToDegree throw, so the catch returns false and the position is left unchanged.
     */
    private fun showExif(exif: ExifInterface): Boolean
    {
        var resultBoolean: Boolean = false

        try
        {
            val strLatitude: String? = getExifTag(exif, ExifInterface.TAG_GPS_LATITUDE)
            val strLatitudeRef: String? = getExifTag(exif, ExifInterface.TAG_GPS_LATITUDE_REF)
            val strLongitude: String? = getExifTag(exif, ExifInterface.TAG_GPS_LONGITUDE)
            val strLongitudeRef: String? = getExifTag(exif, ExifInterface.TAG_GPS_LONGITUDE_REF)

            if (strLatitude != null && strLatitudeRef != null && strLongitude != null && strLongitudeRef != null)
            {
                // Any reference other than N or E gives a negative value. For example, ref S with
                // 33.5 degrees becomes -33.5.
                val dLatitude: Double = (if (strLatitudeRef == "N")
                {
                    convertToDegree(strLatitude)
                }
                else
                {
                    0 - convertToDegree(strLatitude)
                })
                val dLongitude: Double = (if (strLongitudeRef == "E")
                {
                    convertToDegree(strLongitude)
                }
                else
                {
                    0 - convertToDegree(strLongitude)
                })

                this.strLat = dLatitude.toString()
                this.strLon = dLongitude.toString()

                resultBoolean = true
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }

        return resultBoolean
    }

    /**
     * Never returns null: an absent attribute becomes an empty string.
     */
    private fun getExifTag(paramExif: ExifInterface, paramTAG: String): String
    {
        var tag = ""

        val attribute: String? = paramExif.getAttribute(paramTAG)

        tag = attribute ?: ""

        return tag
    }

    /**
     * Parses an EXIF rational triple "d/n,m/n,s/n" into decimal degrees. For example,
     * "37/1,30/1,3600/100" gives 37 + 30/60 + 36/3600 = 37.51. Fewer than three parts, or a part
     * without a slash, throws, and callers catch this.
     */
    private fun convertToDegree(stringDMS: String): Double
    {
        var result: Double? = null

        // A limit of 3 keeps any further commas inside the seconds part.
        val DMS = stringDMS.split(",".toRegex(), 3).toTypedArray()

        var stringD = DMS[0].split("/".toRegex(), 2).toTypedArray()
        val D0 = stringD[0].toDouble()
        val D1 = stringD[1].toDouble()
        val FloatD = D0 / D1

        var stringM = DMS[1].split("/".toRegex(), 2).toTypedArray()
        val M0 = stringM[0].toDouble()
        val M1 = stringM[1].toDouble()
        val FloatM = M0 / M1

        var stringS = DMS[2].split("/".toRegex(), 2).toTypedArray()
        val S0 = stringS[0].toDouble()
        val S1 = stringS[1].toDouble()
        val FloatS = S0 / S1

        result = FloatD + FloatM / 60 + FloatS / 3600

        return result;
    }

    /**
     * Input is complete when there is at least one photo, a non-empty type and non-empty text.
     * Videos and position are not checked.
     */
    private fun checkValidation(): Boolean
    {
        if (arrayThumbnails.size > 0)
        {
            if (strReportType != null && strReportType!!.length > 0)
            {
                if (etContent!!.text.toString().length > 0)
                {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only recolours the button; the click handler runs checkValidation again itself.
     */
    private fun setLayoutWrite(isWrite: Boolean)
    {
        if (isWrite)
        {
            btWrite!!.setBackgroundResource(R.color.c_4a90e2)
        }
        else
        {
            btWrite!!.setBackgroundResource(R.color.c_d0d0d0)
        }
    }

    /**
     * Stores the code and highlights the matching text and icon pair after clearing all three. An
     * unknown code is still stored but leaves nothing highlighted.
     */
    private fun setSelectedType(strType: String)
    {
        strReportType = strType

        for (i in 0..(tvReportType.size-1))
        {
            tvReportType[i]!!.isSelected = false
            ivReportType[i]!!.isSelected = false;
        }

        var nPosition: Int = -1;
        when (strType)
        {
            "RT01" -> nPosition = 0;
            "RT02" -> nPosition = 1;
            "RT00" -> nPosition = 2;
        }

        if (nPosition >= 0)
        {
            tvReportType[nPosition]!!.isSelected = true;
            ivReportType[nPosition]!!.isSelected = true;
        }
    }

    /**
     * Offers gallery at position 0 and camera at position 1, and passes the choice to changeImg.
     * The key listener returns false, so keys such as Back keep their default handling.
     */
    private fun addImg()
    {
        val sequence = arrayOf<CharSequence>(getString(R.string.profile_myprofile_photo_gallery),
            getString(R.string.profile_myprofile_photo_take))

        val dialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.profile_myprofile_photo_title))
            .setItems(sequence) { _, position -> changeImg(position) }.setOnKeyListener { _, _, _ ->
                false
            }.create()

        dialog.show()
    }

    private fun changeImg(selectDialogPosion: Int)
    {
        if (selectDialogPosion == 0)
        {
            // The gallery limit is the room left out of four: with one photo already, at most
            // three more can be picked.
            ImagePicker.create(this)
                .multi()
                .limit(4 - arrayThumbnails.size)
                .start(156)
        }
        else if (selectDialogPosion == 1)
        {
            // The camera adds photos one at a time; the count checks sit in the tiles that open
            // addImg.
            ImagePicker.cameraOnly()
                .start(this, 155)
        }
    }

    /**
     * Rebuilds the strip from scratch: a camera tile first, then one tile per photo. The first
     * photo is also shown large and marked selected. It is called after every add, delete and
     * download, and it ends by recolouring the submit button.
     */
    private fun setThumbnails(arrayThumbnails: ArrayList<Image>)
    {
        lLayoutThumbnails!!.removeAllViews()

        lLayoutCamera!!.visibility = View.VISIBLE
        ivReportImg!!.visibility = View.INVISIBLE

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val llayoutCamera: LinearLayout = inflater.inflate(R.layout.view_report_camera, null) as LinearLayout
        llayoutCamera.setOnClickListener {
            // The strip's camera tile opens the picker only while fewer than four photos exist.
            if (arrayThumbnails.size < 4)
            {
                addImg()
            }
        }

        lLayoutThumbnails!!.addView(llayoutCamera)

        val nSize: Int = arrayThumbnails.size;
        for (i in 0..(nSize-1))
        {
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rlayoutThumbnail: RelativeLayout = inflater.inflate(R.layout.view_report_thumbnail, null) as RelativeLayout
            val ivLine = rlayoutThumbnail.findViewById<ImageView>(R.id.report_thumbnail_iv_line)
            val ivThumbnail = rlayoutThumbnail.findViewById<ImageView>(R.id.report_thumbnail_iv_thumbnail)
            val ibThumbnailDelete = rlayoutThumbnail.findViewById<ImageButton>(R.id.report_thumbnail_ib_thumbnail_delete)

            if (i == 0)
            {
                rlayoutThumbnail.isSelected = true

                // With at least one photo, the large image replaces the big placeholder tile. With
                // none, the placeholder stays visible from the lines above.
                GlideUtil.displayImage(this, arrayThumbnails.get(i).path, ivReportImg, 12)

                ivReportImg!!.visibility = View.VISIBLE
                lLayoutCamera!!.visibility = View.INVISIBLE
            }
            else
            {
                rlayoutThumbnail.isSelected = false
            }

            try
            {
                GlideUtil.displayImage(this, arrayThumbnails.get(i).path, ivThumbnail, 12)

                // Child 0 is the camera button, so thumbnails are tagged from 1
                ivLine.tag = i+1
                ivLine.setOnClickListener {
                    val nNumber: Int = it.tag as Int

                    GlideUtil.displayImage(this, arrayThumbnails.get(nNumber - 1).path, ivReportImg, 12)

                    val nTotal = lLayoutThumbnails!!.getChildCount()

                    for (j in 0..(nTotal-1)) {
                        val child: View = lLayoutThumbnails!!.getChildAt(j)
                        // Highlights the tapped tile by its child index. Child 0, the camera tile,
                        // is never highlighted because tags start at 1.
                        child.setSelected(nNumber == j)
                    }
                }

                // Delete tags use the list index directly, unlike the 1-based view tags. Removing
                // a photo rebuilds the whole strip, so every tile is renumbered.
                ibThumbnailDelete.tag = i
                ibThumbnailDelete.setOnClickListener {
                    val nPosition = it.tag as Int

                    arrayThumbnails.removeAt(nPosition)

                    setThumbnails(arrayThumbnails)
                }

                lLayoutThumbnails!!.addView(rlayoutThumbnail)
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        }

        setLayoutWrite(checkValidation())

    }

    /**
     * Writes a rotated, downscaled JPEG copy of the image into the app's image cache folder and
     * returns its path. It returns null when the cache path is empty or any step fails, including
     * running out of memory.
     */
    private fun resizeImage(strImagePath: String): String?
    {
        val strResult: String? = null;
        try
        {
            val strTargetPath: String = OpenriderConstants.LocalPathName.openriderFilePathImgCache(this)
            if (!(strTargetPath.length <= 0))
            {
                var nRotate: Int = 0;
                try
                {
                    // The new JPEG is written from raw pixels without EXIF, so the orientation is
                    // turned into a real rotation here. An unreadable EXIF leaves the image
                    // unrotated.
                    val exif = ExifInterface(strImagePath)
                    nRotate = BitmapUtil.exifOrientationToDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL));

                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }

                var fileSource = BitmapFactory.decodeFile(strImagePath)

                if (nRotate != 0)
                {
                    fileSource = BitmapUtil.rotate(fileSource, nRotate)
                }

                val directory = File(strTargetPath);
                if (!directory.exists())
                {
                    directory.mkdirs();
                }

                val strTargetFilePath =
                    strTargetPath + System.currentTimeMillis() + ".jpg";

                val snapShotFile = File(strTargetFilePath);
                val snapShotFos = FileOutputStream(snapShotFile);

                // Plain copy of the source bitmap, which may already be rotated; the scaling below
                // reads this copy.
                var fileTarget: Bitmap = Bitmap.createBitmap(fileSource, 0, 0, fileSource.getWidth(), fileSource.getHeight(), null, false);

                var newWidth: Float = fileTarget.width.toFloat();
                var newHeight: Float = fileTarget.height.toFloat();

                // Scale down so that the longer side is at most 1080px
                if (newWidth > newHeight)
                {
                    if (newWidth > 1080)
                    {
                        // Example: a 4000x3000 photo gives a rate of 1080 / 40 = 27, so the size
                        // becomes 4000 * 0.27 = 1080 by 3000 * 0.27 = 810. An image whose longer
                        // side is already 1080 or less keeps its size.
                        val fWidthRate = 1080 / (newWidth / 100);
                        newWidth = (newWidth * (fWidthRate / 100));
                        newHeight = (newHeight * (fWidthRate / 100));
                    }
                }
                else
                {
                    if (newHeight > 1080)
                    {
                        val fWidthRate: Float = 1080 / (newHeight / 100);
                        newWidth = (newWidth * (fWidthRate / 100));
                        newHeight = (newHeight * (fWidthRate / 100));
                    }
                }

                val resizedBitmap: Bitmap = Bitmap.createScaledBitmap(
                    fileTarget, newWidth.toInt(), newHeight.toInt(), true
                );

                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, snapShotFos)

                resizedBitmap.recycle()

                snapShotFos.flush()
                snapShotFos.close();

                fileSource.recycle();

                fileTarget.recycle();

                return strTargetFilePath;
            }
        } catch (e1: FileNotFoundException) {
            e1.printStackTrace();
        } catch (e1: IOException) {
            e1.printStackTrace();
        } catch (e1: OutOfMemoryError) {
            e1.printStackTrace();
        } catch (e: Exception) {
            e.printStackTrace();
        }

        return strResult;
    }

    /**
     * Shows the row with the first video's name. An empty list changes nothing, so hiding the row
     * is left to the delete button.
     */
    private fun setVideo(arrayVideos: ArrayList<Image>)
    {
        if (arrayVideos.size > 0)
        {
            lLayoutVideo!!.visibility = View.VISIBLE
            ibVideoDelete!!.visibility = View.VISIBLE

            val strName: String = arrayVideos.get(0).name

            tvVideo!!.text = strName
        }
    }

    private fun setLocation(arrayThumbnails: ArrayList<Image>)
    {
        // The first photo with a GPS tag gives the position; without one, the last known location.
        for (image in arrayThumbnails)
        {
            try
            {
                // showExif writes strLat and strLon itself when it succeeds. A photo whose EXIF
                // cannot be read is skipped.
                if (showExif(ExifInterface(image.path)))
                {
                    return
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        }
        // Replaces any earlier values whenever no photo yields a GPS position.
        strLat = PreferenceUtilSpeedometer(this).lastLocationLat
        strLon = PreferenceUtilSpeedometer(this).lastLocationLon
    }

}
