/*
 * Shows and edits the rider's bike profile: three photo tabs (bike, number, other) and text rows
 * for bike type, number, brand and model. onCreateView binds the views and wires the listeners,
 * onResume loads the bike list when none is held yet, and setBikeData copies a server response
 * into the fields and labels. The photo dialog leads to changeBikePhoto, which starts the gallery
 * (request 15) or the camera (request 14) from the host activity, or deletes the photo.
 * loadDataFragment(requestCode, resultCode, data) shrinks the chosen image into the image cache
 * folder, stores its path, and starts the upload job. nIndexTab is the shared state that picks
 * which of the three path and URL slots each step reads and writes, so it must not change between
 * starting a picker and handling its result.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.BitmapUtil
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import com.balysv.materialripple.MaterialRippleLayout
import kr.co.telbera.openrider.service.my.activity.BikeSensorHelperActivity
import kr.co.telbera.openrider.service.profile.activity.BikeSensorListActivity
import kr.co.telbera.openrider.service.profile.dialog.DialogMyBikeNumberHelp

import org.json.JSONArray
import org.json.JSONObject

/**
 * Most methods dereference the view fields with !!, so they must run only after onCreateView has
 * bound the views. Upload and delete results come back on the main dispatcher and then update the
 * same fields the click handlers use.
 */
class MyBikeFragment : BaseFragment() {
    /**
     * Each view reference stays null until onCreateView assigns it. Most layout helpers wrap their
     * !! uses in a try that only prints the error, but setLayoutTab has no try, so calling it
     * before the view exists throws.
     */
    private var lLayoutBikeEmpty: LinearLayout? = null
    private var ivBikePhotoEmpty: ImageView? = null
    private var ivBikeImage: ImageView? = null
    private var ivBikePhotoModify: ImageView? = null
    private var lLayoutPhotoBike: LinearLayout? = null
    private var tvPhotoBike: TextView? = null
    private var lLayoutPhotoNumber: LinearLayout? = null
    private var tvPhotoNumber: TextView? = null
    private var lLayoutPhotoEtc: LinearLayout? = null
    private var tvPhotoEtc: TextView? = null
    private var mrLayoutBikeType: MaterialRippleLayout? = null
    private var tvBikeType: TextView? = null
    private var mrLayoutBikeNumber: MaterialRippleLayout? = null
    private var tvBikeNumber: TextView? = null
    private var mrLayoutBikeBrand: MaterialRippleLayout? = null
    private var tvBikeBrand: TextView? = null
    private var mrLayoutBikeModel: MaterialRippleLayout? = null
    private var tvBikeModel: TextView? = null
    /**
     * The help icon opens DialogMyBikeNumberHelp; it is not part of the photo or text flows.
     */
    private var ivBikeNumberHelp: ImageView? = null
    /**
     * btLoss and btHelper are looked up later in onCreateView than the other views. Nothing before
     * that point touches them, so the order is harmless.
     */
    private var btLoss: Button? = null
    private var btHelper: Button? = null
    private var btSave: Button? = null

    /**
     * Holds the list array from the last response. onResume refetches whenever this is null or has
     * no entries, so a response with an empty list triggers a new load on every resume.
     */
    private var resultJSONArray: JSONArray? = null
    /**
     * Holds the brand catalog from the bikeBrandInfo key. setBikeData scans it to turn a BRAND_SEQ
     * into a display name. It is reset to an empty array when the key is missing.
     */
    internal var resultBikeInfoJSONArray: JSONArray? = null
    /**
     * Holds the image URLs for the bike, number and other tabs. setLayoutBikePhoto prefixes them
     * with the app domain. A null or empty value means the tab has no photo and shows the
     * placeholder.
     */
    internal var strProfileImgUrlBike: String? = null
    internal var strProfileImgUrlEtc: String? = null
    internal var strProfileImgUrlNumber: String? = null
    /**
     * Tab index: 0 is the bike photo, 1 the number photo and 2 the other photo. Every photo step
     * branches on it, and a value outside 0..2 makes those branches do nothing.
     */
    internal var nIndexTab: Int = 0
    /**
     * Hold the local file paths of the latest picked or captured image for each tab. For the
     * camera the path is set before the capture app starts, and after processing it is replaced by
     * the path of the resized copy.
     */
    internal var strBikeImagePathBike: String? = null
    internal var strBikeImagePathNumber: String? = null
    internal var strBikeImagePathEtc: String? = null

    /**
     * Hold the current row values. Only the type is also written to preferences, in setBikeType.
     */
    internal var strBikeType: String? = null
    internal var strBikeNumber: String? = null
    internal var strBikeBrandSeq: String? = null
    /**
     * Private, and filled only by the catalog lookup in setBikeData or by setBikeBrandName.
     */
    private var strBikeBrandName: String? = null
    internal var strBikeModel: String? = null


    override fun title(): String {
        return ""
    }

    companion object {
        fun newInstance(): MyBikeFragment {
            return MyBikeFragment()
        }
    }

    /**
     * Declares that this fragment contributes to the options menu before the base class runs its
     * own onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates the layout, binds every view and attaches the click handlers, then selects tab 0.
     * The photo area itself is not drawn here; it is updated once setBikeData or an upload or
     * delete result calls setLayoutBikePhoto.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_profile_my_bike, container, false)

        lLayoutBikeEmpty = view.findViewById<LinearLayout>(R.id.my_bike_llayout_my_bike_empty)
        ivBikePhotoEmpty = view.findViewById<ImageView>(R.id.my_bike_iv_my_bike_photo_empty)
        ivBikeImage = view.findViewById<ImageView>(R.id.my_bike_iv_my_bike)
        ivBikePhotoModify = view.findViewById<ImageView>(R.id.my_bike_iv_my_bike_photo_modify)
        lLayoutPhotoBike = view.findViewById<LinearLayout>(R.id.my_bike_llayout_my_bike_photo_bike)
        lLayoutPhotoNumber = view.findViewById<LinearLayout>(R.id.my_bike_llayout_my_bike_photo_number)
        lLayoutPhotoEtc = view.findViewById<LinearLayout>(R.id.my_bike_llayout_my_bike_photo_etc)
        tvPhotoBike = view.findViewById<TextView>(R.id.my_bike_tv_my_bike_photo_bike)
        tvPhotoNumber = view.findViewById<TextView>(R.id.my_bike_tv_my_bike_photo_number)
        tvPhotoEtc = view.findViewById<TextView>(R.id.my_bike_tv_my_bike_photo_etc)
        mrLayoutBikeType = view.findViewById<MaterialRippleLayout>(R.id.my_bike_mrlayout_my_bike_type)
        tvBikeType = view.findViewById<TextView>(R.id.my_bike_tv_my_bike_type)
        mrLayoutBikeNumber = view.findViewById<MaterialRippleLayout>(R.id.my_bike_mrlayout_my_bike_number)
        ivBikeNumberHelp = view.findViewById<ImageView>(R.id.my_bike_iv_my_bike_number_help)
        tvBikeNumber = view.findViewById<TextView>(R.id.my_bike_tv_bike_number)
        mrLayoutBikeBrand = view.findViewById<MaterialRippleLayout>(R.id.my_bike_mrlayout_my_bike_brand)
        tvBikeBrand = view.findViewById<TextView>(R.id.my_bike_tv_my_bike_brand)
        mrLayoutBikeModel = view.findViewById<MaterialRippleLayout>(R.id.my_bike_mrlayout_my_bike_model)
        tvBikeModel = view.findViewById<TextView>(R.id.my_bike_tv_my_bike_model)
        btSave = view.findViewById<Button>(R.id.my_bike_bt_my_bike_save)

        // The empty placeholder and the modify icon open the same dialog. Whatever the user picks
        // applies to the tab selected at that moment.
        ivBikePhotoEmpty!!.setOnClickListener { showDialogPhoto() }

        ivBikePhotoModify!!.setOnClickListener { showDialogPhoto() }

        // Each tab sets nIndexTab before calling setLayoutTab and setLayoutBikePhoto, because both
        // read it. For example, tapping the number tab sets 1, highlights tvPhotoNumber and shows
        // strProfileImgUrlNumber or the placeholder.
        lLayoutPhotoBike!!.setOnClickListener {
            nIndexTab = 0
            setLayoutTab()
            setLayoutBikePhoto()
        }

        lLayoutPhotoNumber!!.setOnClickListener {
            nIndexTab = 1
            setLayoutTab()
            setLayoutBikePhoto()
        }

        lLayoutPhotoEtc!!.setOnClickListener {
            nIndexTab = 2
            setLayoutTab()
            setLayoutBikePhoto()
        }

        // The type, number, brand and model rows each get a listener object built with this
        // fragment. Because the setters and layout helpers below are internal, classes in the same
        // module can call them.
        mrLayoutBikeType!!.setOnClickListener(BikeTypeClickListener(this))

        mrLayoutBikeNumber!!.setOnClickListener(BikeNumberClickListener(this))

        // Any exception while building or showing the help dialog is printed and otherwise
        // ignored.
        ivBikeNumberHelp!!.setOnClickListener {
            try {
                val dialog: DialogMyBikeNumberHelp = DialogMyBikeNumberHelp(getActivity(), BikeNumberHelpListener)
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        mrLayoutBikeBrand!!.setOnClickListener(BikeBrandClickListener(this))

        mrLayoutBikeModel!!.setOnClickListener(BikeModelClickListener(this))

        btLoss = view.findViewById<Button>(R.id.my_bike_bt_my_bike_loss)
        btHelper = view.findViewById<Button>(R.id.my_bike_bt_my_bike_helper)

        // The list activity is started from the host activity with request code 16, so its result
        // goes to the activity. The overload of loadDataFragment in this class only acts on 14 and
        // 15.
        btLoss!!.setOnClickListener {
            try {
                val intentBikeSensorList = Intent(activity, BikeSensorListActivity::class.java)
                activity!!.startActivityForResult(intentBikeSensorList, 16)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Opens the helper screen without expecting a result. Failures are only printed.
        btHelper!!.setOnClickListener {
            try {
                val intentBikeSensorHelper = Intent(activity, BikeSensorHelperActivity::class.java)
                activity!!.startActivity(intentBikeSensorHelper)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        btSave!!.setOnClickListener { JobUpdateMyBike().start() }

        // The view always starts on tab 0. The path and URL fields survive view recreation, but
        // the highlighted tab resets.
        nIndexTab = 0
        setLayoutTab()

        return view
    }

    /**
     * The isAdded guard skips the load when the fragment is detached. Once a non-empty list is
     * held, returning to the screen does not fetch again.
     */
    override fun onResume() {
        super.onResume()

        if (!isAdded) {
            return
        }

        if (resultJSONArray == null || resultJSONArray!!.length() < 1) {
            JobSelectMyBike().start()
        }
    }

    /**
     * The no-argument override does nothing; activity results arrive through the three-argument
     * overload below.
     */
    override fun loadDataFragment() {}

    /**
     * Handles picker results: 15 for a gallery pick and 14 for a camera capture, both started from
     * changeBikePhoto. Each path writes a JPEG at quality 95, no larger than 1080 pixels on the
     * longer side, into the image cache folder. It then stores the new path in the slot for
     * nIndexTab and starts JobUpdateMyBikeImage. Any other request code, or any result that is not
     * RESULT_OK, is ignored.
     */
    fun loadDataFragment(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!isAdded) {
            return
        }

        // Gallery branch: the picked image is read from the Uri in the result intent. A null Uri
        // does nothing.
        if (requestCode == 15) {
            if (resultCode == Activity.RESULT_OK) {
                val uri = data!!.data
                if (uri != null) {
                    try {
                        // An empty cache folder path skips the whole save silently.
                        val strTargetFolderPath = OpenriderConstants.LocalPathName.openriderFilePathImgCache(requireContext())
                        if (strTargetFolderPath.length > 0) {
                            val bmBike = OpenriderUtil.scaleImage(activity!!, uri)
                            val fdTargetFolderPath = File(strTargetFolderPath)
                            // Creates the cache folder, including parents, if it is not there yet.
                            if (!fdTargetFolderPath.exists()) {
                                fdTargetFolderPath.mkdirs()
                            }
                            // The file name is the current time in milliseconds plus .jpg. Each
                            // save gets a new file unless two saves land in the same millisecond.
                            val strTargetFullPath =
                                strTargetFolderPath + System.currentTimeMillis().toString() + ".jpg"
                            val file = File(strTargetFullPath)
                            val fos = FileOutputStream(file)
                            try {
                                val srcWidth = bmBike.width.toFloat()
                                val srcHeight = bmBike.height.toFloat()
                                var dstWidth = srcWidth
                                var dstHeight = srcHeight
                                // Shrink so that the longer side is at most 1080
                                if (srcWidth > srcHeight) {
                                    if (srcWidth > 1080f) {
                                        // The scale works out to 1080 divided by the longer side.
                                        // For 4032 x 3024: 1080 / 40.32 / 100 ≈ 0.2679, giving
                                        // about 1080 x 810. toInt truncates, so a float just below
                                        // a whole number loses one pixel.
                                        val scale = 1080f / (srcWidth / 100f) / 100f
                                        dstWidth = srcWidth * scale
                                        dstHeight = srcHeight * scale
                                    }
                                } else {
                                    // When height is the longer side, or the sides are equal,
                                    // height decides. For 3024 x 4032 this gives about 810 x 1080;
                                    // a 900 x 900 image keeps its size.
                                    if (srcHeight > 1080f) {
                                        val scale = 1080f / (srcHeight / 100f) / 100f
                                        dstWidth = srcWidth * scale
                                        dstHeight = srcHeight * scale
                                    }
                                }
                                // Filtering is on, so downscaling uses smoothing rather than
                                // nearest-pixel sampling.
                                val bitmapCropped = Bitmap.createScaledBitmap(
                                    bmBike,
                                    dstWidth.toInt(),
                                    dstHeight.toInt(),
                                    true
                                )
                                bitmapCropped.compress(
                                    Bitmap.CompressFormat.JPEG,
                                    95,
                                    fos
                                )
                                bitmapCropped.recycle()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                // The stream is flushed and closed in finally, whether or not
                                // compression succeeded.
                                fos.flush()
                                fos.close()
                            }
                            bmBike.recycle()

                            // The resized file replaces the path in the slot for the current tab,
                            // which is the slot JobUpdateMyBikeImage reads for its URL.
                            if (nIndexTab == 0) {
                                strBikeImagePathBike = strTargetFullPath
                            } else if (nIndexTab == 1) {
                                strBikeImagePathNumber = strTargetFullPath
                            } else if (nIndexTab == 2) {
                                strBikeImagePathEtc = strTargetFullPath
                            }

                            // 업데이트
                            JobUpdateMyBikeImage().start()
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: OutOfMemoryError) {
                        // OutOfMemoryError is an Error, not an Exception, so large decodes need
                        // this separate catch to avoid crashing. Like the others, it is only
                        // printed.
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else if (requestCode == 14) {
            // Camera branch: the capture app wrote straight to the path changeBikePhoto stored for
            // the current tab. The path is therefore read back from that slot, and the result
            // intent is not used.
            if (resultCode == Activity.RESULT_OK) {
                // Starts from the bike slot and switches for tabs 1 and 2. With an out-of-range
                // tab it stays on the bike path.
                var strImagePath: String? = strBikeImagePathBike
                if (nIndexTab == 1) {
                    strImagePath = strBikeImagePathNumber
                } else if (nIndexTab == 2) {
                    strImagePath = strBikeImagePathEtc
                }

                try {
                    val strTargetFolderPath = OpenriderConstants.LocalPathName.openriderFilePathImgCache(requireContext())
                    if (strTargetFolderPath.length > 0) {
                        // A null slot makes the !! throw, which the generic catch below prints. A
                        // photo without an orientation tag reads as ORIENTATION_NORMAL.
                        val exif = ExifInterface(strImagePath!!)
                        val exifOrientation =
                            exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                        // BitmapUtil turns the EXIF code into degrees. Zero selects the branch
                        // without rotation.
                        val exifDegree = BitmapUtil.exifOrientationToDegrees(exifOrientation)

                        // Rotated branch: the file is decoded, rotated, copied over its full area,
                        // shrunk and written as a new timestamped file. The rotation is baked into
                        // the pixels, so the upload does not rely on the EXIF tag.
                        if (exifDegree != 0) {
                            // 이미지 회전
                            val bmOriginal = BitmapFactory.decodeFile(strImagePath)
                            val bmRotated = BitmapUtil.rotate(bmOriginal, exifDegree)

                            val fdTargetFolderPath = File(strTargetFolderPath)
                            if (!fdTargetFolderPath.exists()) {
                                fdTargetFolderPath.mkdirs()
                            }
                            val strTargetFullPath =
                                strTargetFolderPath + System.currentTimeMillis().toString() + ".jpg"
                            val file = File(strTargetFullPath)
                            val fos = FileOutputStream(file)
                            // The region covers the whole rotated bitmap with no matrix, so this
                            // step changes neither size nor orientation.
                            val bitmapCropped = Bitmap.createBitmap(
                                bmRotated,
                                0,
                                0,
                                bmRotated.width,
                                bmRotated.height,
                                null,
                                false
                            )

                            val srcWidth = bitmapCropped.width.toFloat()
                            val srcHeight = bitmapCropped.height.toFloat()
                            var dstWidth = srcWidth
                            var dstHeight = srcHeight

                            // Same 1080 limit and scale formula as the gallery branch, applied to
                            // the rotated size. A 4032 x 3024 capture rotated by 90 degrees
                            // becomes 3024 x 4032, then about 810 x 1080.
                            if (srcWidth > srcHeight) {
                                if (srcWidth > 1080f) {
                                    val scale = 1080f / (srcWidth / 100f) / 100f
                                    dstWidth = srcWidth * scale
                                    dstHeight = srcHeight * scale
                                }
                            } else {
                                if (srcHeight > 1080f) {
                                    val scale = 1080f / (srcHeight / 100f) / 100f
                                    dstWidth = srcWidth * scale
                                    dstHeight = srcHeight * scale
                                }
                            }

                            val bitmapScaled = Bitmap.createScaledBitmap(
                                bitmapCropped,
                                dstWidth.toInt(),
                                dstHeight.toInt(),
                                true
                            )
                            bitmapScaled.compress(
                                Bitmap.CompressFormat.JPEG,
                                95,
                                fos
                            )
                            // There is no inner try here. An exception while scaling or
                            // compressing jumps to the outer catches, so no path is stored and no
                            // upload starts.
                            bitmapScaled.recycle()
                            fos.flush()
                            fos.close()
                            bmRotated.recycle()
                            bitmapCropped.recycle()

                            // The slot now points to the rotated, resized copy, not the original
                            // capture.
                            if (nIndexTab == 0) {
                                strBikeImagePathBike = strTargetFullPath
                            } else if (nIndexTab == 1) {
                                strBikeImagePathNumber = strTargetFullPath
                            } else if (nIndexTab == 2) {
                                strBikeImagePathEtc = strTargetFullPath
                            }

                            // 업데이트
                            JobUpdateMyBikeImage().start()
                        } else {
                            // Without rotation the capture still goes through the same
                            // copy-and-shrink steps. Every camera upload therefore uses a resized
                            // copy, never the raw capture file.
                            val bmOriginal = BitmapFactory.decodeFile(strImagePath)

                            val fdTargetFolderPath = File(strTargetFolderPath)
                            if (!fdTargetFolderPath.exists()) {
                                fdTargetFolderPath.mkdirs()
                            }
                            val strTargetFullPath =
                                strTargetFolderPath + System.currentTimeMillis().toString() + ".jpg"
                            val file = File(strTargetFullPath)
                            val fos = FileOutputStream(file)
                            val bitmapCropped = Bitmap.createBitmap(
                                bmOriginal,
                                0,
                                0,
                                bmOriginal.width,
                                bmOriginal.height,
                                null,
                                false
                            )

                            val srcWidth = bitmapCropped.width.toFloat()
                            val srcHeight = bitmapCropped.height.toFloat()
                            var dstWidth = srcWidth
                            var dstHeight = srcHeight

                            if (srcWidth > srcHeight) {
                                if (srcWidth > 1080f) {
                                    val scale = 1080f / (srcWidth / 100f) / 100f
                                    dstWidth = srcWidth * scale
                                    dstHeight = srcHeight * scale
                                }
                            } else {
                                if (srcHeight > 1080f) {
                                    val scale = 1080f / (srcHeight / 100f) / 100f
                                    dstWidth = srcWidth * scale
                                    dstHeight = srcHeight * scale
                                }
                            }

                            val bitmapScaled = Bitmap.createScaledBitmap(
                                bitmapCropped,
                                dstWidth.toInt(),
                                dstHeight.toInt(),
                                true
                            )
                            bitmapScaled.compress(
                                Bitmap.CompressFormat.JPEG,
                                95,
                                fos
                            )
                            bitmapScaled.recycle()
                            fos.flush()
                            fos.close()
                            bmOriginal.recycle()
                            bitmapCropped.recycle()

                            if (nIndexTab == 0) {
                                strBikeImagePathBike = strTargetFullPath
                            } else if (nIndexTab == 1) {
                                strBikeImagePathNumber = strTargetFullPath
                            } else if (nIndexTab == 2) {
                                strBikeImagePathEtc = strTargetFullPath
                            }

                            // 업데이트
                            JobUpdateMyBikeImage().start()
                        }
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: OutOfMemoryError) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Data pushed from the activity is ignored by this fragment.
     */
    override fun sendDataFromActivity(strKey: String, objData: Any) {
    }

    /**
     * Builds a three-item list: gallery, take photo, delete. The tapped index goes to
     * changeBikePhoto, which treats 0 as gallery, 1 as camera and anything else as delete.
     */
    private fun showDialogPhoto() {
        val arrItems = arrayOfNulls<String>(3)
        arrItems[0] = getString(R.string.profile_myprofile_photo_gallery)
        arrItems[1] = getString(R.string.profile_myprofile_photo_take)
        arrItems[2] = getString(R.string.profile_myprofile_photo_delete)

        try {
            val dialog = AlertDialog.Builder(activity)
                .setTitle(getString(R.string.profile_myprofile_photo_title))
                .setItems(
                    arrItems
                ) { _, which -> changeBikePhoto(which) }
                .setOnKeyListener(PhotoDialogKeyListener)
                .create()
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies a server response into this fragment. The brand catalog is replaced first. The bike
     * fields are read only when result is true and list is present, and only from the first list
     * entry. A key missing from that entry leaves the previous field and label unchanged. Any
     * exception stops the rest, keeping whatever was already set.
     */
    internal fun setBikeData(resultJSON: JSONObject) {
        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "bikeBrandInfo")) {
                // getString returns the JSON text of an array value, so parsing it again yields
                // the catalog array.
                resultBikeInfoJSONArray = JSONArray(resultJSON.getString("bikeBrandInfo"))
            } else {
                resultBikeInfoJSONArray = JSONArray()
            }

            // 내바이크 정보들 가져오기
            if (resultJSON.getBoolean("result") && OpenriderUtil.isHasJSONData(
                    resultJSON,
                    "list"
                )
            ) {
                // Only index 0 of the list is read. Further entries are kept in resultJSONArray
                // but not shown.
                resultJSONArray = JSONArray(resultJSON.getString("list"))
                if (resultJSONArray!!.length() > 0) {
                    val jsonData = resultJSONArray!!.getJSONObject(0)

                    if (OpenriderUtil.isHasJSONData(jsonData, "BIKE_FIRST_IMG_URL")) {
                        strProfileImgUrlBike = jsonData.getString("BIKE_FIRST_IMG_URL")
                    }

                    if (OpenriderUtil.isHasJSONData(jsonData, "BIKE_SERIAL_NUMBER_IMG_URL")) {
                        strProfileImgUrlNumber = jsonData.getString("BIKE_SERIAL_NUMBER_IMG_URL")
                    }

                    if (OpenriderUtil.isHasJSONData(jsonData, "BIKE_IMG_URL")) {
                        strProfileImgUrlEtc = jsonData.getString("BIKE_IMG_URL")
                    }

                    // Runs after all three URLs are set, so whichever tab is active shows the new
                    // data.
                    setLayoutBikePhoto()

                    // setBikeType also writes the type to preferences, so loading data updates the
                    // stored value.
                    if (OpenriderUtil.isHasJSONData(jsonData, "BIKE_TYPE")) {
                        setBikeType(jsonData.getString("BIKE_TYPE"))
                        setLayoutBikeType(jsonData.getString("BIKE_TYPE"))
                    }

                    if (OpenriderUtil.isHasJSONData(jsonData, "BIKE_SERIAL_NUMBER")) {
                        setBikeNumber(jsonData.getString("BIKE_SERIAL_NUMBER"))
                        setLayoutBikeNumber(jsonData.getString("BIKE_SERIAL_NUMBER"))
                    }

                    // The brand is stored as its sequence value, and the display name comes from a
                    // linear scan of the catalog. The first entry with an equal BRAND_SEQ string
                    // and a NAME wins. With no match, the brand label keeps its previous text.
                    if (OpenriderUtil.isHasJSONData(jsonData, "BRAND_SEQ")) {
                        setBikeBrandSeq(jsonData.getString("BRAND_SEQ"))

                        if (resultBikeInfoJSONArray != null) {
                            if (resultBikeInfoJSONArray!!.length() > 0) {
                                for (iLoop in 0 until resultBikeInfoJSONArray!!.length()) {
                                    // A malformed catalog entry only skips that entry; the scan
                                    // goes on with the next one.
                                    try {
                                        val jobjData = resultBikeInfoJSONArray!!.getJSONObject(iLoop)
                                        // The comparison is on strings, so "7" and "07" are
                                        // different brands here.
                                        if (strBikeBrandSeq == jobjData.getString("BRAND_SEQ")) {
                                            if (OpenriderUtil.isHasJSONData(jobjData, "NAME")) {
                                                strBikeBrandName = jobjData.getString("NAME")
                                                setBikeBrandName(strBikeBrandName)
                                                setLayoutBikeBrand(strBikeBrandName)
                                                break
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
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

    /**
     * Acts on the dialog choice for the current tab. Everything, delete included, runs only when
     * the cache folder path is non-empty. Exceptions are printed and nothing is launched.
     */
    private fun changeBikePhoto(selectDialogPosion: Int) {
        try {
            val strTargetFolderPath = OpenriderConstants.LocalPathName.openriderFilePathImgCache(requireContext())
            if (strTargetFolderPath.length > 0) {
                // Gallery: an ACTION_PICK for images is started from the host activity with code
                // 15. The result comes back through loadDataFragment.
                if (selectDialogPosion == 0) {
                    val intentGallery = Intent()
                    intentGallery.setAction(Intent.ACTION_PICK)
                    intentGallery.setData(Uri.fromFile(File("/sdcard")))
                    intentGallery.setType("image/*")
                    activity!!.startActivityForResult(
                        intentGallery,
                        15
                    )
                } else if (selectDialogPosion == 1) {
                    // Camera: the target file path is built and saved into the current tab's slot
                    // before launch. The camera branch of loadDataFragment reads the image back
                    // from that slot.
                    val fdTargetFolderPath: File = File(strTargetFolderPath)
                    if (!fdTargetFolderPath.exists()) {
                        fdTargetFolderPath.mkdirs()
                    }
                    val strCurrentTimeMillis: String =
                        System.currentTimeMillis().toString()
                    var fileTargetPhoto: File? = null
                    if (nIndexTab == 0) {
                        strBikeImagePathBike = StringBuilder()
                            .append(strTargetFolderPath)
                            .append(strCurrentTimeMillis)
                            .append(".jpg")
                            .toString()
                        fileTargetPhoto = File(strBikeImagePathBike)
                    } else if (nIndexTab == 1) {
                        strBikeImagePathNumber = StringBuilder()
                            .append(strTargetFolderPath)
                            .append(strCurrentTimeMillis)
                            .append(".jpg")
                            .toString()
                        fileTargetPhoto = File(strBikeImagePathNumber)
                    } else if (nIndexTab == 2) {
                        strBikeImagePathEtc = StringBuilder()
                            .append(strTargetFolderPath)
                            .append(strCurrentTimeMillis)
                            .append(".jpg")
                            .toString()
                        fileTargetPhoto = File(strBikeImagePathEtc)
                    }
                    // fileTargetPhoto stays null only when nIndexTab is outside 0..2; in that case
                    // no camera is started.
                    if (fileTargetPhoto != null) {

                        // The authority is the package name plus ".provider". getUriForFile throws
                        // IllegalArgumentException when no provider is declared under that
                        // authority or the file lies outside its configured paths. The outer catch
                        // would print it, and no capture would start.
                        val uriCamera = FileProvider.getUriForFile(
                            activity!!, StringBuilder(
                                activity!!.applicationContext
                                    .getPackageName()
                                    .toString()
                            )
                                .append(".provider").toString(), fileTargetPhoto
                        )
                        Intent(MediaStore.ACTION_IMAGE_CAPTURE).run {
                            putExtra(MediaStore.EXTRA_OUTPUT, uriCamera)
                            if (Build.VERSION.SDK_INT < 21) {
                                // Older versions need an explicit grant to every camera app
                                val grantFlag =
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                // Each activity that can handle the capture intent is granted read
                                // and write access to the Uri, so whichever one the user picks can
                                // write the file.
                                val resolveList = activity!!.packageManager.queryIntentActivities(
                                    this,
                                    PackageManager.MATCH_DEFAULT_ONLY
                                )
                                for (info in resolveList) {
                                    val packageName = info.activityInfo.packageName
                                    activity!!.grantUriPermission(packageName, uriCamera, grantFlag)
                                }
                                if (Build.VERSION.SDK_INT >= 21) {
                                    addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                }
                            } else {
                                // From API 21 on, the write grant travels as a flag on the intent
                                // instead of per-package grants.
                                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                            }
                            // Started from the host activity with code 14, the code the camera
                            // branch of loadDataFragment expects.
                            activity!!.startActivityForResult(
                                this,
                                14
                            )
                        }
                    }
                } else {
                    // Position 2 from the dialog lands here and deletes the photo of the current
                    // tab on the server.
                    JobDeleteMyBikeImage().start()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks exactly one tab label as selected for an index of 0..2, and none for any other value.
     */
    private fun setLayoutTab() {
        tvPhotoBike!!.setSelected(nIndexTab == 0)
        tvPhotoNumber!!.setSelected(nIndexTab == 1)
        tvPhotoEtc!!.setSelected(nIndexTab == 2)
    }

    /**
     * Shows the photo for the current tab only: if its URL is non-empty, the placeholder is
     * hidden, the image and modify icon appear, and GlideUtil loads domain plus URL. Otherwise the
     * placeholder shows. After an upload the URL is IMAGE_BIKE plus a fileName query, and it gets
     * the same domain prefix here.
     */
    internal fun setLayoutBikePhoto() {
        try {
            // Each final local reads its field once, so the null check and the emptiness check
            // test the same value.
            val finalStrProfileImgUrlBike: String?
            val finalStrProfileImgUrlNumber: String?
            val finalStrProfileImgUrlEtc: String?

            if (nIndexTab == 0) {
                finalStrProfileImgUrlBike =
                    strProfileImgUrlBike
                if (finalStrProfileImgUrlBike != null && finalStrProfileImgUrlBike != "") {
                    lLayoutBikeEmpty!!.visibility = View.GONE
                    ivBikeImage!!.visibility = View.VISIBLE
                    ivBikePhotoModify!!.visibility = View.VISIBLE
                    GlideUtil.displayImage(
                        activity!!,
                        OpenriderConstants.AppUrl.domain() + strProfileImgUrlBike
                    , ivBikeImage!!, 3)
                } else {
                    lLayoutBikeEmpty!!.visibility = View.VISIBLE
                    ivBikeImage!!.visibility = View.GONE
                    ivBikePhotoModify!!.visibility = View.GONE
                }
            }

            if (nIndexTab == 1) {
                finalStrProfileImgUrlNumber =
                    strProfileImgUrlNumber
                if (finalStrProfileImgUrlNumber != null && finalStrProfileImgUrlNumber != "") {
                    lLayoutBikeEmpty!!.visibility = View.GONE
                    ivBikeImage!!.visibility = View.VISIBLE
                    ivBikePhotoModify!!.visibility = View.VISIBLE
                    GlideUtil.displayImage(
                        activity!!,
                        OpenriderConstants.AppUrl.domain() + strProfileImgUrlNumber
                        , ivBikeImage!!, 3)
                } else {
                    lLayoutBikeEmpty!!.visibility = View.VISIBLE
                    ivBikeImage!!.visibility = View.GONE
                    ivBikePhotoModify!!.visibility = View.GONE
                }
            }

            if (nIndexTab == 2) {
                finalStrProfileImgUrlEtc =
                    strProfileImgUrlEtc
                if (finalStrProfileImgUrlEtc != null && finalStrProfileImgUrlEtc != "") {
                    lLayoutBikeEmpty!!.visibility = View.GONE
                    ivBikeImage!!.visibility = View.VISIBLE
                    ivBikePhotoModify!!.visibility = View.VISIBLE
                    GlideUtil.displayImage(
                        activity!!,
                        OpenriderConstants.AppUrl.domain() + strProfileImgUrlEtc
                        , ivBikeImage!!, 3)
                } else {
                    lLayoutBikeEmpty!!.visibility = View.VISIBLE
                    ivBikeImage!!.visibility = View.GONE
                    ivBikePhotoModify!!.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The !! cannot fail here, because the field was just set from a non-null parameter. A failing
     * preference write is printed, and the in-memory value is kept.
     */
    internal fun setBikeType(strBikeTypeNew: String) {
        try {
            strBikeType = strBikeTypeNew

            // 프리퍼런스에 바이크 타입 저장
            PreferenceUtilProfile(requireContext()).bike = strBikeType!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A non-empty type is shown through converBikeTypeName in the normal text color. Null or empty
     * shows the biketype prompt string in the sub color. The color is chosen as a resource id and
     * resolved once at the end.
     */
    internal fun setLayoutBikeType(strBikeTypeNew: String?) {
        try {
            var color = R.color.colorText

            if (strBikeTypeNew != null && strBikeTypeNew.length > 0) {
                tvBikeType!!.text = OpenriderUtil.converBikeTypeName(activity!!, strBikeTypeNew)
            } else {
                tvBikeType!!.text = getString(R.string.profile_myprofile_biketype_content)
                color = R.color.colorTextSub1
            }

            tvBikeType!!.setTextColor(ContextCompat.getColor(activity!!, color))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the number only; the label is updated separately by setLayoutBikeNumber.
     */
    internal fun setBikeNumber(strBikeNumberNew: String) {
        strBikeNumber = strBikeNumberNew
    }

    /**
     * Same pattern as the type row: a non-empty value is shown as-is in the normal color, while
     * null or empty shows the common select prompt in the sub color.
     */
    internal fun setLayoutBikeNumber(strBikeNumberNew: String?) {
        try {
            var color = R.color.colorText

            if (strBikeNumberNew != null && strBikeNumberNew.length > 0) {
                tvBikeNumber!!.text = strBikeNumberNew
            } else {
                tvBikeNumber!!.text = getString(R.string.common_txt_select)
                color = R.color.colorTextSub1
            }

            tvBikeNumber!!.setTextColor(ContextCompat.getColor(activity!!, color))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the brand sequence only. The name comes from the catalog lookup in setBikeData.
     */
    internal fun setBikeBrandSeq(strBikeBrandSeqNew: String) {
        strBikeBrandSeq = strBikeBrandSeqNew
    }

    internal fun setBikeBrandName(strBikeBrandNameNew: String?) {
        strBikeBrandName = strBikeBrandNameNew
    }

    /**
     * Brand label; follows the same value-or-select-prompt rule as the number row.
     */
    internal fun setLayoutBikeBrand(strBikeBrandNameNew: String?) {
        try {
            var color = R.color.colorText

            if (strBikeBrandNameNew != null && strBikeBrandNameNew.length > 0) {
                tvBikeBrand!!.text = strBikeBrandNameNew
            } else {
                tvBikeBrand!!.text = getString(R.string.common_txt_select)
                color = R.color.colorTextSub1
            }

            tvBikeBrand!!.setTextColor(ContextCompat.getColor(activity!!, color))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the model only; setLayoutBikeModel updates the label.
     */
    internal fun setBikeModel(strBikeModelNew: String) {
        strBikeModel = strBikeModelNew
    }

    /**
     * Model label; follows the same value-or-select-prompt rule as the number row.
     */
    internal fun setLayoutBikeModel(strBikeModelNew: String?) {
        try {
            var color = R.color.colorText

            if (strBikeModelNew != null && strBikeModelNew.length > 0) {
                tvBikeModel!!.text = strBikeModelNew
            } else {
                tvBikeModel!!.text = getString(R.string.common_txt_select)
                color = R.color.colorTextSub1
            }

            tvBikeModel!!.setTextColor(ContextCompat.getColor(activity!!, color))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each call builds a fresh scope on the main dispatcher and runs SelectMyBikeJob inside it.
     * The returned Job is the only handle for cancelling it, and onResume discards it.
     */
    fun JobSelectMyBike(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            SelectMyBikeJob(this@MyBikeFragment).run()
        }
    }

    fun JobUpdateMyBike(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
        }
    }

    /**
     * Uploads the photo of the current tab: the request runs on the Default dispatcher, and the
     * response is handled back on the main dispatcher. Outcomes: result true with resultFlag Y
     * updates the tab's URL, redraws and shows resultMsg; flag N with code 440 shows a one-button
     * notice; any other flag does nothing. A false result maps codes 601, 602 and 603 to notices,
     * and a missing code shows 602. An empty response shows 601, and a parse error shows 602.
     */
    fun JobUpdateMyBikeImage(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            // The holder starts with an empty JSONObject and is passed to requestBikeImageUpdate
            // with empty parameters. Whatever that call stores in element is the response. If it
            // stores nothing, the length is 0 and the 601 notice appears.
            val resultUpdate = withContext(Dispatchers.Default) { Ref.ObjectRef<JSONObject>().apply { element = JSONObject(); requestBikeImageUpdate(JSONObject(), this) }.element }
            try {
                // 결과
                if (resultUpdate != null && resultUpdate.length() > 0) {
                    try {
                        // getBoolean throws if result is missing. The inner catch then shows the
                        // 602 notice.
                        if (resultUpdate.getBoolean("result")) {
                            var strResultFlag = ""
                            var strResultMsg = ""
                            var strResultCode = ""
                            if (OpenriderUtil.isHasJSONData(resultUpdate, "resultFlag")) {
                                strResultFlag = resultUpdate.getString("resultFlag")
                            }
                            if (OpenriderUtil.isHasJSONData(resultUpdate, "resultMsg")) {
                                strResultMsg = resultUpdate.getString("resultMsg")
                            }
                            if (OpenriderUtil.isHasJSONData(resultUpdate, "resultCd")) {
                                strResultCode = resultUpdate.getString("resultCd")
                            }

                            // nIndexTab is read when the response arrives, not when the upload
                            // started. The tab active at that moment decides which URL slot
                            // changes.
                            if (strResultFlag.equals("Y")) {
                                if (nIndexTab == 0) {
                                    // The URL is built from the local path of the uploaded file,
                                    // for example IMAGE_BIKE + "?fileName=" + ".../123.jpg".
                                    // setLayoutBikePhoto then prefixes the app domain.
                                    strProfileImgUrlBike =
                                        OpenriderConstants.AppUrl.IMAGE_BIKE + "?fileName=" + strBikeImagePathBike
                                } else if (nIndexTab == 1) {
                                    strProfileImgUrlNumber =
                                        OpenriderConstants.AppUrl.IMAGE_BIKE + "?fileName=" + strBikeImagePathNumber
                                } else if (nIndexTab == 2) {
                                    strProfileImgUrlEtc =
                                        OpenriderConstants.AppUrl.IMAGE_BIKE + "?fileName=" + strBikeImagePathEtc
                                }

                                // 레이아웃 세팅
                                setLayoutBikePhoto()

                                DialogUtil.showDialogConfirm(
                                    activity, getString(R.string.dialog_notice_confirm),
                                    strResultMsg
                                )
                            } else if (strResultFlag.equals("N")) {
                                // Only code 440 produces a notice when the flag is N; other codes
                                // are silent.
                                if (strResultCode.equals("440")) {
                                    DialogUtil.showDialogNoticeServerOneBtn(
                                        activity,
                                        OpenriderConstants.ResultCode.RESULT_CODE_440,
                                        strResultMsg,
                                        "",
                                        getString(R.string.dialog_notice_ok),
                                        null
                                    )
                                }
                            }
                        } else {
                            if (OpenriderUtil.isHasJSONData(resultUpdate, "resultCd")) {
                                val strResultCode: String = resultUpdate.getString("resultCd")
                                // Codes 601, 602 and 603 each map to the result-code constant of
                                // the same name and show the server message. Any other code shows
                                // nothing.
                                if (strResultCode.equals("601")) {
                                    DialogUtil.showDialogNoticeServer(
                                        activity,
                                        OpenriderConstants.ResultCode.RESULT_CODE_601,
                                        resultUpdate.getString("resultMsg")
                                    )
                                } else if (strResultCode.equals("602")) {
                                    DialogUtil.showDialogNoticeServer(
                                        activity,
                                        OpenriderConstants.ResultCode.RESULT_CODE_602,
                                        resultUpdate.getString("resultMsg")
                                    )
                                } else if (strResultCode.equals("603")) {
                                    DialogUtil.showDialogNoticeServer(
                                        activity,
                                        OpenriderConstants.ResultCode.RESULT_CODE_603,
                                        resultUpdate.getString("resultMsg")
                                    )
                                }
                            } else {
                                // A failure response without resultCd falls back to the 602
                                // notice.
                                DialogUtil.showDialogNoticeServer(
                                    activity,
                                    OpenriderConstants.ResultCode.RESULT_CODE_602
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        DialogUtil.showDialogNoticeServer(
                            activity,
                            OpenriderConstants.ResultCode.RESULT_CODE_602
                        )
                    }
                } else {
                    DialogUtil.showDialogNoticeServer(
                        activity,
                        OpenriderConstants.ResultCode.RESULT_CODE_601
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                DialogUtil.showDialogNoticeServer(
                    activity,
                    OpenriderConstants.ResultCode.RESULT_CODE_602
                )
            }
        }
    }

    /**
     * Deletes the photo of the current tab. The request runs on the Default dispatcher, and the
     * response is handled on the main dispatcher. Unlike the upload, success requires result true
     * and resultCd "200"; resultFlag is not read. A true result with any other code does nothing,
     * and failures use the same 601/602/603 mapping as the upload.
     */
    fun JobDeleteMyBikeImage(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            // The request object gets this fragment and an empty JSONObject. Its execute result is
            // the response checked below, and null or empty leads to the 601 notice.
            val resultUpdate = withContext(Dispatchers.Default) { DeleteMyBikeImageRequest(this@MyBikeFragment, JSONObject()).execute() }
            try {
                // 결과
                if (resultUpdate != null && resultUpdate.length() > 0) {
                    try {
                        if (resultUpdate.getBoolean("result")) {
                            var strResultMsg = ""
                            var strResultCode = ""
                            if (OpenriderUtil.isHasJSONData(resultUpdate, "resultMsg")) {
                                strResultMsg = resultUpdate.getString("resultMsg")
                            }
                            if (OpenriderUtil.isHasJSONData(resultUpdate, "resultCd")) {
                                strResultCode = resultUpdate.getString("resultCd")
                            }

                            // In Kotlin, == on strings compares content, the same as the equals
                            // calls elsewhere.
                            if (strResultCode == "200") {
                                if (nIndexTab == 0) {
                                    // Clearing the URL to an empty string makes setLayoutBikePhoto
                                    // show the placeholder for that tab. The local path slot is
                                    // left as it was.
                                    strProfileImgUrlBike = ""
                                } else if (nIndexTab == 1) {
                                    strProfileImgUrlNumber = ""
                                } else if (nIndexTab == 2) {
                                    strProfileImgUrlEtc = ""
                                }

                                setLayoutBikePhoto()

                                DialogUtil.showDialogConfirm(
                                    activity, getString(R.string.dialog_notice_confirm),
                                    strResultMsg
                                )
                            }
                        } else {
                            // Same failure handling as the upload job: codes 601, 602 and 603 show
                            // their notice with the server message, other codes show nothing, and
                            // a missing code shows 602.
                            if (OpenriderUtil.isHasJSONData(resultUpdate, "resultCd")) {
                                val strResultCode: String = resultUpdate.getString("resultCd")
                                if (strResultCode.equals("601")) {
                                    DialogUtil.showDialogNoticeServer(
                                        activity,
                                        OpenriderConstants.ResultCode.RESULT_CODE_601,
                                        resultUpdate.getString("resultMsg")
                                    )
                                } else if (strResultCode.equals("602")) {
                                    DialogUtil.showDialogNoticeServer(
                                        activity,
                                        OpenriderConstants.ResultCode.RESULT_CODE_602,
                                        resultUpdate.getString("resultMsg")
                                    )
                                } else if (strResultCode.equals("603")) {
                                    DialogUtil.showDialogNoticeServer(
                                        activity,
                                        OpenriderConstants.ResultCode.RESULT_CODE_603,
                                        resultUpdate.getString("resultMsg")
                                    )
                                }
                            } else {
                                DialogUtil.showDialogNoticeServer(
                                    activity,
                                    OpenriderConstants.ResultCode.RESULT_CODE_602
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        DialogUtil.showDialogNoticeServer(
                            activity,
                            OpenriderConstants.ResultCode.RESULT_CODE_602
                        )
                    }
                } else {
                    // An empty or null delete response shows the 601 notice.
                    DialogUtil.showDialogNoticeServer(
                        activity,
                        OpenriderConstants.ResultCode.RESULT_CODE_601
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                DialogUtil.showDialogNoticeServer(
                    activity,
                    OpenriderConstants.ResultCode.RESULT_CODE_602
                )
            }
        }
    }

}
