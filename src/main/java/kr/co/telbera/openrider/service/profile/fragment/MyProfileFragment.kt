/*
 * Shows and edits the signed-in rider's profile. onCreateView binds the views and attaches click
 * handlers, and onActivityCreated then fills them from the profile and setting preference stores.
 * The public str fields and nYear, nMonth and nDay hold the values as the user changes them, and
 * the Job helpers at the end start the save, nickname, image upload and image delete work. A photo
 * change launches a gallery pick (request 12) or a camera capture (request 11) through the host
 * activity, and the result is handed to loadDataFragment. That method shrinks the image so its
 * longer side is at most 184 px, writes a JPEG into the image cache folder and starts the upload
 * job. Logout deletes the local folders, preference stores and profile database before it finishes
 * the activity.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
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
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.IllegalFormatConversionException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.preference.PreferenceUtilAds
import kr.co.telbera.openrider.common.preference.PreferenceUtilMap
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.BitmapUtil
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import com.balysv.materialripple.MaterialRippleLayout
import kr.co.telbera.openrider.service.profile.dao.ProfileDAO

import org.json.JSONObject

/**
 * The no-argument loadDataFragment, title and sendDataFromActivity overrides from BaseFragment are
 * left empty here, so the real work is in onCreateView, onActivityCreated and the request-code
 * overload of loadDataFragment.
 */
class MyProfileFragment : BaseFragment() {
    /**
     * Not private, unlike most views here, so code outside the fragment can reach it. Like every
     * lateinit view in this class it throws if touched before onCreateView has assigned it.
     */
    lateinit var ivProfile: ImageView
    private lateinit var ivLoginChannel: ImageView
    private lateinit var sbLevel: SeekBar
    private lateinit var tvLevel: TextView
    private lateinit var tvLevelNext: TextView
    private lateinit var ivBadge: ImageView
    private lateinit var tvDistanceRemain: TextView
    lateinit var tvNickName: TextView
    private lateinit var tvEmail: TextView
    private lateinit var tvPremiumType: TextView
    private lateinit var rLayoutRegion: RelativeLayout
    private lateinit var mrLayoutRegion: MaterialRippleLayout
    private lateinit var tvRegion: TextView
    private lateinit var rLayoutCountry: RelativeLayout
    private lateinit var mrLayoutCountry: MaterialRippleLayout
    private lateinit var tvCountry: TextView
    private lateinit var mrLayoutBirth: MaterialRippleLayout
    private lateinit var tvBirth: TextView
    private lateinit var mrLayoutWeight: MaterialRippleLayout
    private lateinit var tvWeightTitle: TextView
    private lateinit var tvWeight: TextView
    private lateinit var mrLayoutHeight: MaterialRippleLayout
    private lateinit var tvHeightTitle: TextView
    private lateinit var tvHeight: TextView
    private lateinit var lLayoutBgGender: LinearLayout
    private lateinit var lLayoutBgProfile: LinearLayout
    private lateinit var lLayoutBgRank: LinearLayout
    private lateinit var btGenderMale: Button
    private lateinit var btGenderFemale: Button
    private lateinit var btProfilePublic: Button
    private lateinit var btProfilePrivate: Button
    private lateinit var btRankPublic: Button
    private lateinit var btRankPrivate: Button
    private lateinit var btSave: Button
    private lateinit var btLogout: Button

    private lateinit var ibModifyNickName: ImageButton

    /**
     * The image flow passes its path through this field. For the camera, changeProfile sets it to
     * the target file before capture, and loadDataFragment reads it back and then replaces it with
     * the path of the resized copy before the upload job starts.
     */
    var strProfileImagePath: String? = null
    /**
     * Gender uses "M" or "F", and profile and rank visibility use "Y" or "N". setProfileData seeds
     * these from preferences, and the buttons and setters below change them. The setLayout methods
     * read them to decide which toggle is selected.
     */
    var strGender: String? = null
    var strProfilePublic: String? = null
    var strRegionType: String? = null
    var strCountryCode: String? = null
    var strNickName: String? = null
    var strBirth: String? = null
    var strWeight: String? = null
    var strHeight: String? = null
    var strRankPublic: String? = null
    /**
     * Birth date as integers. The month is stored as parsed from the yyyyMMdd text, 1 to 12, not
     * as Calendar's zero-based month. The fallback in setProfileData also uses 1 for January.
     */
    internal var nYear = 0
    internal var nMonth = 0
    internal var nDay = 0

    /**
     * Opts the fragment into options-menu callbacks before the base class runs its own onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view =
            inflater.inflate(R.layout.fragment_profile_my_profile, container, false)

        //상단정보
        ivProfile = view.findViewById(R.id.my_profile_iv_profile)
        ivLoginChannel = view.findViewById(R.id.my_profile_iv_login_channel)
        sbLevel = view.findViewById(R.id.my_profile_sb_level)
        tvLevel = view.findViewById(R.id.my_profile_tv_level)
        tvLevelNext = view.findViewById(R.id.my_profile_tv_level_next)
        ivBadge = view.findViewById(R.id.my_profile_tv_badge)
        tvDistanceRemain = view.findViewById(R.id.my_profile_tv_distnace_remain)
        tvNickName = view.findViewById(R.id.my_profile_tv_nick_name)
        tvEmail = view.findViewById(R.id.my_profile_tv_profile_email)
        tvPremiumType = view.findViewById(R.id.my_profile_tv_profile_premium_type)

        //중단정보
        rLayoutRegion = view.findViewById(R.id.my_profile_rlayout_region)
        mrLayoutRegion = view.findViewById(R.id.my_profile_mrlayout_region)
        tvRegion = view.findViewById(R.id.my_profile_tv_region)
        rLayoutCountry = view.findViewById(R.id.my_profile_rlayout_country)
        mrLayoutCountry = view.findViewById(R.id.my_profile_mrlayout_country)
        tvCountry = view.findViewById(R.id.my_profile_tv_country)
        mrLayoutBirth = view.findViewById(R.id.my_profile_mrlayout_birth)
        tvBirth = view.findViewById(R.id.my_profile_tv_birth)
        mrLayoutWeight = view.findViewById(R.id.my_profile_mrlayout_weight)
        tvWeightTitle = view.findViewById(R.id.my_profile_tv_weight_title)
        tvWeight = view.findViewById(R.id.my_profile_tv_weight)
        mrLayoutHeight = view.findViewById(R.id.my_profile_mrlayout_height)
        tvHeightTitle = view.findViewById(R.id.my_profile_tv_height_title)
        tvHeight = view.findViewById(R.id.my_profile_tv_height)

        ibModifyNickName = view.findViewById(R.id.my_profile_ib_modify_nick_name)

        lLayoutBgGender = view.findViewById(R.id.my_profile_llayout_gender)
        btGenderMale = view.findViewById(R.id.my_profile_bt_gender_male)
        btGenderFemale = view.findViewById(R.id.my_profile_bt_gender_female)
        lLayoutBgProfile = view.findViewById(R.id.my_profile_llayout_profile)
        lLayoutBgRank = view.findViewById(R.id.my_profile_llayout_rank)
        btProfilePublic = view.findViewById(R.id.my_profile_bt_profile_public)
        btProfilePrivate = view.findViewById(R.id.my_profile_bt_profile_private)
        btRankPublic = view.findViewById(R.id.my_profile_bt_rank_public)
        btRankPrivate = view.findViewById(R.id.my_profile_bt_rank_private)
        btSave = view.findViewById(R.id.my_profile_bt_save)
        btLogout = view.findViewById(R.id.my_profile_bt_logout)


        //프로필 이미지 클릭
        val sequences = arrayOf<CharSequence>(
            getString(R.string.profile_myprofile_photo_gallery),
            getString(R.string.profile_myprofile_photo_take),
            getString(R.string.profile_myprofile_photo_delete)
        )

        // The dialog items are ordered so that index 0 is gallery, 1 is camera and 2 is delete,
        // which is the order changeProfile tests selectDialogPosion in.
        ivProfile.setOnClickListener(PhotoPickClickListener(this,sequences))

        //닉네임 변경
        ibModifyNickName.setOnClickListener(NickNameClickListener(this))

        //멤버십 등급 클릭
        tvPremiumType.setOnClickListener (ManiaClickListener(this))

        //지역,국가 클릭
        mrLayoutRegion.setOnClickListener(LegionClickListener(this)) //지역
        mrLayoutCountry.setOnClickListener (CountryClickListener(this)) //국가

        //생년월일 클릭
        mrLayoutBirth.setOnClickListener(BirthClickListener(this))

        //체중클릭
        mrLayoutWeight.setOnClickListener(WeightClickListener(this))

        //신장 클릭
        mrLayoutHeight.setOnClickListener(HeightClickListener(this))

        //성별 버튼 클릭
        btGenderMale.setOnClickListener {
            // Gender is only changed locally and shown at once. It is sent to the server only when
            // the save job runs.
            strGender = "M"
            setLayoutGender()
        }
        btGenderFemale.setOnClickListener {
            strGender = "F"
            setLayoutGender()
        }

        //프로필 공개 클릭
        btProfilePublic.setOnClickListener{
            strProfilePublic = "Y"
            setLayoutProfile()
        }

        // Choosing private goes through a separate listener that gets this fragment, while
        // choosing public sets "Y" directly.
        btProfilePrivate.setOnClickListener(ProfileLockClickListener(this))

        //랭킹 공개 클릭
        btRankPublic.setOnClickListener{
            strRankPublic = "Y"
            setLayoutRank()
        }
        btRankPrivate.setOnClickListener(RankLockClickListener(this))

        //저장버튼 클릭

        btSave.setOnClickListener { JobUpdateMyProfile().start() }

        //로그아웃
        btLogout.setOnClickListener { doLogout() }

        return view
    }

    /**
     * Runs after onCreateView, so every lateinit view is assigned before setProfileData writes to
     * it. Calling it earlier would throw an uninitialized-property error.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setProfileData()
    }

    override fun loadDataFragment() {}
    override fun title(): String {
        return ""
    }

    /**
     * Handles the results of the pickers started in changeProfile. They were started through the
     * activity, so Android delivers the result to the activity's onActivityResult, and it arrives
     * here only when passed on with the same request code, result code and intent.
     */
    fun loadDataFragment(requestCode: Int, resultCode: Int, data: Intent?) {
        // A detached fragment has no context, so requireContext below would throw. Returning early
        // drops the result instead.
        if (!this.isAdded) return

        // Request 12 is the gallery pick. The chosen image arrives as a content Uri in data.data,
        // and a null Uri or a cancelled pick does nothing.
        if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                val imgUri = data?.data
                if (imgUri != null) {
                    try {
                        val rootPathImgCache =
                            OpenriderConstants.LocalPathName.openriderFilePathImgCache(requireContext())
                        // An empty cache path skips the whole step. Otherwise
                        // OpenriderUtil.scaleImage decodes the picked Uri into a bitmap before it
                        // is resized here.
                        if (rootPathImgCache.isNotEmpty()) {

                            // 지금 용량 줄임
                            val bitmap =
                                OpenriderUtil.scaleImage(requireContext(), imgUri)
                            val newDir = File(rootPathImgCache)
                            if (!newDir.exists()) {
                                newDir.mkdirs()
                            }
                            // The file name is the current time in milliseconds plus .jpg, so each
                            // pick writes a new file. The cache path is joined with no separator
                            // added, so it has to end with one for the file to land inside that
                            // folder.
                            val OUTPUT_FILE =
                                rootPathImgCache + System.currentTimeMillis() + ".jpg"

                            val file = File(OUTPUT_FILE)
                            // Opening the stream creates or truncates the file. A
                            // FileNotFoundException here is caught by the outer catch, and nothing
                            // is uploaded.
                            val out = FileOutputStream(file)
                            try {
                                // This scales so the longer side becomes 184 while keeping the
                                // aspect ratio; rate works out to 184 divided by that side. For
                                // 1000x500: raito = 10, fRate = 18.4, rate = 0.184, which gives
                                // 184x92. An image whose longer side is 184 or less keeps its
                                // size.
                                var width = bitmap.getWidth().toFloat()
                                var height = bitmap.getHeight().toFloat()
                                var raito: Float
                                if (width > height) {
                                    if (width > 184) {
                                        raito = (width / 100)
                                        val fRate: Float = (184 / raito).toFloat()
                                        val rate: Float = (fRate / 100).toFloat()
                                        width *= rate
                                        height *= rate
                                    }
                                } else {
                                    if (height > 184) {
                                        raito = (height / 100)
                                        val fRate: Float = (184 / raito).toFloat()
                                        val rate: Float = (fRate / 100).toFloat()
                                        width *= rate
                                        height *= rate
                                    }
                                }
                                // The float sizes are truncated to Int, and filter=true smooths
                                // the downscale.
                                val bm = Bitmap.createScaledBitmap(
                                    bitmap,
                                    width.toInt(),
                                    height.toInt(),
                                    true
                                )
                                // Written as JPEG at quality 95 into the cache file, and the
                                // scaled bitmap is recycled right away to free its pixels.
                                bm.compress(Bitmap.CompressFormat.JPEG, 95, out)
                                bm.recycle()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                // Runs even if scaling or compressing throws, so the stream is
                                // flushed and closed in every case.
                                out.flush()
                                out.close()
                            }
                            // The source bitmap is freed only after the scaled copy has been
                            // written.
                            bitmap.recycle()

                            // The field now points at the resized file, which is the file the
                            // upload job picks up.
                            strProfileImagePath = OUTPUT_FILE
                            JobUpdateMyProfileImage().start()
                        }
                    } catch (ex: FileNotFoundException) {
                        ex.printStackTrace()
                    } catch (ex1: IOException) {
                        ex1.printStackTrace()
                    } catch (ex2: OutOfMemoryError) {
                        // OutOfMemoryError is an Error, not an Exception, so it needs its own
                        // catch to be absorbed here rather than crash the app.
                        ex2.printStackTrace()
                    } catch (ex3: Exception) {
                        ex3.printStackTrace()
                    }
                }
            }
        } else if (requestCode == 11) {
            // Request 11 is the camera capture. The camera writes to the file whose path
            // changeProfile stored in strProfileImagePath, and the result intent is not read.
            if (resultCode == Activity.RESULT_OK) {
                // 지금 용량 줄임
                try {
                    val rootPathImgCache =
                        OpenriderConstants.LocalPathName.openriderFilePathImgCache(requireContext())
                    if (rootPathImgCache.isNotEmpty()) {
                        // Reads the orientation tag the camera stored in the file and turns it
                        // into degrees. A missing tag counts as normal, which gives 0 and takes
                        // the else branch.
                        val iRotation = BitmapUtil.exifOrientationToDegrees(
                            ExifInterface(strProfileImagePath!!).getAttributeInt(
                                ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL
                            )
                        )

                        // A non-zero angle means the pixels are stored sideways, so they are
                        // rotated before resizing. Without this the uploaded image would appear
                        // turned.
                        if (iRotation != 0) {

                            // exif때문에 회전시켜줘야한다
                            val bm = BitmapUtil.rotate(
                                BitmapFactory.decodeFile(strProfileImagePath),
                                iRotation
                            )

                            val newDir = File(rootPathImgCache)
                            if (!newDir.exists()) {
                                newDir.mkdirs()
                            }
                            val OUTPUT_FILE =
                                rootPathImgCache + System.currentTimeMillis() + ".jpg"

                            val file = File(OUTPUT_FILE)
                            val out = FileOutputStream(file)

                            // Copies the full bitmap with no matrix, so bitmap2 has the same
                            // pixels and size as bm and can be recycled separately.
                            val bitmap2 = Bitmap.createBitmap(
                                bm,
                                0,
                                0,
                                bm.width,
                                bm.height,
                                null,
                                false
                            )
                            // Same 184 px limit as the gallery branch. For a 3000x4000 portrait:
                            // raito = 40, fRate = 4.6, rate = 0.046, which gives 138x184.
                            var width = bitmap2.getWidth().toFloat()
                            var height = bitmap2.getHeight().toFloat()
                            var raito: Float
                            if (width > height) {
                                if (width > 184) {

                                    raito = (width / 100)
                                    val fRate: Float = (184 / raito).toFloat()
                                    val rate: Float = (fRate / 100).toFloat()
                                    width *= rate
                                    height *= rate
                                }
                            } else {
                                if (height > 184) {

                                    raito = (height / 100)
                                    val fRate: Float = (184 / raito).toFloat()
                                    val rate: Float = (fRate / 100).toFloat()
                                    width *= rate
                                    height *= rate
                                }
                            }
                            val bitmap = Bitmap.createScaledBitmap(
                                bitmap2,
                                width.toInt(),
                                height.toInt(),
                                true
                            )
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
                            bitmap.recycle()
                            out.flush()
                            out.close()
                            // The rotated source and its copy are both freed only after the scaled
                            // bitmap has been written and the stream closed.
                            bm.recycle()
                            bitmap2.recycle()
                            // The new timestamped file replaces the camera file as the upload
                            // source. The original capture stays in the cache folder.
                            strProfileImagePath = OUTPUT_FILE
                            JobUpdateMyProfileImage().start()
                        } else {
                            // No rotation needed, so the captured file is decoded as is and goes
                            // through the same copy, scale and write steps as above.
                            val bm = BitmapFactory.decodeFile(strProfileImagePath)


                            val newDir = File(rootPathImgCache)
                            if (!newDir.exists()) {
                                newDir.mkdirs()
                            }
                            val OUTPUT_FILE = rootPathImgCache + System.currentTimeMillis() + ".jpg"
                            val file = File(OUTPUT_FILE)
                            val out = FileOutputStream(file)
                            val bitmap2 = Bitmap.createBitmap(
                                bm,
                                0,
                                0,
                                bm.width,
                                bm.height,
                                null,
                                false
                            )
                            var width = bitmap2.getWidth().toFloat()
                            var height = bitmap2.getHeight().toFloat()
                            var raito: Float
                            if (width > height) {
                                if (width > 184) {
                                    raito = (width / 100)
                                    val fRate: Float = (184 / raito).toFloat()
                                    val rate: Float = (fRate / 100).toFloat()
                                    width *= rate
                                    height *= rate
                                }
                            } else {
                                if (height > 184) {
                                    raito = (height / 100)
                                    val fRate: Float = (184 / raito).toFloat()
                                    val rate: Float = (fRate / 100).toFloat()
                                    width *= rate
                                    height *= rate
                                }
                            }
                            val bitmap = Bitmap.createScaledBitmap(
                                bitmap2,
                                width.toInt(),
                                height.toInt(),
                                true
                            )
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
                            bitmap.recycle()
                            out.flush()
                            out.close()

                            bm.recycle()
                            bitmap2.recycle()
                            strProfileImagePath = OUTPUT_FILE

                            JobUpdateMyProfileImage().start()
                        }
                    }
                } catch (ex: FileNotFoundException) {
                    ex.printStackTrace()
                } catch (ex1: IOException) {
                    ex1.printStackTrace()
                } catch (ex2: OutOfMemoryError) {
                    ex2.printStackTrace()
                } catch (ex3: java.lang.Exception) {
                    ex3.printStackTrace()
                }
            }
        }
    }

    /**
     * Returns a Resources object built from r's assets, display metrics and configuration, with
     * only getString(id, formatArgs) overridden. Formatting goes to r first and is retried only on
     * a conversion error.
     */
    fun wrapResourcesFixDateDialogCrash(r: Resources): Resources {
        // Falls back to "%s" when a date dialog passes arguments that don't match the format string
        return object : Resources(r.assets, r.displayMetrics, r.configuration) {
            override fun getString(id: Int, vararg formatArgs: Any?): String {
                return try {
                    r.getString(id, *formatArgs)
                } catch (e: IllegalFormatConversionException) {
                    // The offending conversion is swapped for %s, and the format is run again with
                    // the configuration's locale. For example, a template "%d" given a String
                    // argument raises a 'd' conversion error, becomes "%s", and then formats the
                    // String as text.
                    val template = r.getString(id).replace("%" + e.conversion, "%s")
                    String.format(r.configuration.locale, template, *formatArgs)
                }
            }
        }
    }


    /**
     * The selectDialogPosion values follow the dialog items built in onCreateView. Any failure,
     * such as a missing activity or no matching picker app, is caught and printed, and nothing
     * starts.
     */
    internal fun changeProfile(selectDialogPosion: Int) {
        try {
            // Gallery pick. The result comes back under request code 12 and is handled in
            // loadDataFragment.
            if (selectDialogPosion == 0) {
                val action = Intent()
                action.action = Intent.ACTION_PICK
                action.data = Uri.fromFile(
                    File("/sdcard")
                )
                action.type = "image/*"
                // Started on the activity rather than the fragment, so the request code reaches
                // the activity unchanged.
                activity!!.startActivityForResult(action, 12)
            } else if (selectDialogPosion == 1) {
                val rootPathImgCache =
                    OpenriderConstants.LocalPathName.openriderFilePathImgCache(requireContext())
                // The camera target is chosen before launch because the capture result does not
                // carry the file path. The branch for request 11 reads it back from
                // strProfileImagePath.
                if (rootPathImgCache.isNotEmpty()) {
                    val newDir = File(rootPathImgCache)
                    if (!newDir.exists()) {
                        newDir.mkdirs()
                    }
                    strProfileImagePath =
                        rootPathImgCache + System.currentTimeMillis().toString() + ".jpg"
                    val file = File(strProfileImagePath)

                    // The authority is the package name plus ".provider". getUriForFile throws
                    // IllegalArgumentException unless a FileProvider with that authority is set up
                    // to cover the cache folder.
                    val tmpFileRequest = FileProvider.getUriForFile(
                        requireContext(),
                        activity!!.applicationContext.packageName.toString() + ".provider",
                        file
                    )
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpFileRequest)

                    // This work for kitkat(4.4) and lower, But 5.x version needs setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // On Lollipop and later the write grant travels with the intent's flags to
                        // whichever camera app handles it.
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    } else {
                        // 강제로 카메라 앱을 찾아 권한을 부여 해준다.
                        val resInfoList = activity!!.packageManager
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

                        // On older versions each activity that can handle the capture intent is
                        // given read and write access to the target Uri ahead of time.
                        for (resolveInfo in resInfoList) {
                            val packageName = resolveInfo.activityInfo.packageName
                            activity!!.grantUriPermission(
                                packageName,
                                tmpFileRequest,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        }
                    }
                    // Request code 11 marks the camera result for loadDataFragment.
                    activity!!.startActivityForResult(
                        intent,
                        11
                    )
                }
            } else {
                // Any position other than 0 or 1, which is the delete item at index 2, removes the
                // profile image through the delete job.
                JobDeleteMyProfileImage().start()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills every view from stored values. Each section has its own try, so one bad stored value
     * leaves only that section unfilled and the rest still load.
     */
    private fun setProfileData() {
        //사진
        try {
            // The stored image value is appended to the app domain to form the URL, and the last
            // argument is passed to GlideUtil as given.
            val profileImgPath =
                OpenriderConstants.AppUrl.domain() + PreferenceUtilProfile(requireContext()).profileImg
            GlideUtil.displayImage(requireContext(), profileImgPath, ivProfile, 2)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        //닉네임, 이메일
        try {
            // The nickname and email are stored encrypted and decrypted here. The decrypted
            // nickname also becomes strNickName, the value to be edited.
            strNickName =
                AesssUtil.decrypt(PreferenceUtilProfile(requireContext()).name)
            tvNickName.text = strNickName
            tvEmail.text =
                AesssUtil.decrypt(PreferenceUtilProfile(requireContext()).uuid)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        //멤버쉽 표시
        //스폰서 혹은  매니아
        if ("Y" == PreferenceUtilProfile(requireContext()).mania
            || "Y" == PreferenceUtilProfile(requireContext()).sponsor
        ) {
            // The badge is considered only when the mania or sponsor flag is "Y". A returned value
            // of -1 means there is no badge, and INVISIBLE hides it while keeping its space in the
            // layout.
            val badge =
                OpenriderUtil.getAccountTypeBadge(activity!!, 3)
            if (badge != -1) {
                ivBadge.visibility = View.VISIBLE
                ivBadge.setBackgroundResource(badge)
            } else {
                ivBadge.visibility = View.INVISIBLE
            }
        } else {
            ivBadge.visibility = View.INVISIBLE
        }
        tvPremiumType.text = OpenriderUtil.getAccountTypeName(requireContext())

        //L:launcher , G:Google, N:Naver, F:Facebook
        try {
            // Only "G", "N" and "F" set a channel image. Any other value leaves the view visible
            // with whatever background it already had.
            val strLoginChannel =
                PreferenceUtilProfile(requireContext()).loginChannel
            ivLoginChannel.visibility = View.VISIBLE
            if ("G" == strLoginChannel) {
                ivLoginChannel.setBackgroundResource(R.drawable.or_profile_img_signup_google)
            } else if ("N" == strLoginChannel) {
                ivLoginChannel.setBackgroundResource(R.drawable.or_profile_img_signup_naver)
            } else if ("F" == strLoginChannel) {
                ivLoginChannel.setBackgroundResource(R.drawable.or_profile_img_signup_facebook)
            } else {
                ivLoginChannel.visibility = View.VISIBLE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        //레벨
        try {
            // The level is stored as a JSON string, and each key is applied only if present. An
            // empty string skips the section, and malformed JSON or a non-numeric value is caught
            // below.
            val strLevel = PreferenceUtilProfile(requireContext()).level
            if (strLevel.isNotEmpty()) {
                val jsonObjectLevel = JSONObject(strLevel)

                if (OpenriderUtil.isHasJSONData(jsonObjectLevel, "level")) {
                    val strCurrentLevel = jsonObjectLevel.getString("level")
                    val strNextLevel =
                        (strCurrentLevel.toInt() + 1).toString()
                    tvLevel.setText(strCurrentLevel)
                    tvLevelNext.setText(strNextLevel)
                }
                if (OpenriderUtil.isHasJSONData(jsonObjectLevel, "remainDistance")) {
                    // The remaining distance is converted by OpenriderUtil, and the unit label
                    // follows the unit setting: "I" shows miles, anything else shows kilometres.
                    // The text starts with a space.
                    val strDistanceRemain = OpenriderUtil.convertMeterToMile(requireContext(), jsonObjectLevel.getString("remainDistance"))

                    val strUnit: String
                    strUnit = if ("I" == PreferenceUtilSetting(requireContext()).unit) {
                        getString(R.string.unit_mi)
                    } else {
                        getString(R.string.unit_km)
                    }
                    tvDistanceRemain.setText(" $strDistanceRemain$strUnit")
                }
                if (OpenriderUtil.isHasJSONData(jsonObjectLevel, "percent")) {
                    val strPercent = jsonObjectLevel.getString("percent")
                    // With max fixed at 100, the percent value maps straight to progress. For
                    // example, "42" fills 42 percent of the bar.
                    sbLevel.max = 100
                    sbLevel.progress = strPercent.toInt()
                }

                // Disabled so the user cannot drag the bar. It is display only.
                sbLevel.isEnabled = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //저장된 언어가 한국어지 다른언어지에 따라서 다르게
        try {
            // A stored language of "ko" shows the region row and hides the country row. Any other
            // language does the opposite, so only one of strRegionType and strCountryCode is
            // seeded.
            if ("ko" == PreferenceUtilSetting(requireContext()).language) {
                rLayoutRegion.visibility = View.VISIBLE
                rLayoutCountry.visibility = View.GONE
                strRegionType = PreferenceUtilProfile(requireContext()).region
                setLayoutRegion(strRegionType!!)
            } else {
                rLayoutRegion.visibility = View.GONE
                rLayoutCountry.visibility = View.VISIBLE
                // Uppercased before display and before being kept for saving, so "kr" and "KR" are
                // handled the same. A null country throws here and the catch leaves the country
                // row unfilled.
                strCountryCode =
                    PreferenceUtilProfile(requireContext()).country!!.toUpperCase()
                setLayoutCountry(strCountryCode!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //생년월일
        try {
            // The decrypted birth date is read as yyyyMMdd. For example, "19900215" stores 1990, 2
            // and 15 as ints and shows "1990/02/15", because the strings keep their leading zero.
            strBirth =
                AesssUtil.decrypt(PreferenceUtilProfile(requireContext()).dayOfBirth)
            if (strBirth != null && strBirth!!.isNotEmpty()) {
                val strYear = strBirth!!.substring(0, 4)
                val strMonth = strBirth!!.substring(4, 6)
                val strDay = strBirth!!.substring(6, 8)
                setBirth(strYear.toInt(), strMonth.toInt(), strDay.toInt())
                setLayoutBirth(strYear, strMonth, strDay)
            } else {
                // With no stored date, the date is set to January 1 thirty years before the
                // current year as a starting value, and the row shows the placeholder text.
                setBirth(Calendar.getInstance().get(Calendar.YEAR) - 30, 1, 1)
                tvBirth.text = getString(R.string.profile_myprofile_dob_content)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A date shorter than eight characters or containing non-digits ends up here and gets
            // the same fallback as an empty one.
            setBirth(Calendar.getInstance().get(Calendar.YEAR) - 30, 1, 1)
            tvBirth.text = getString(R.string.profile_myprofile_dob_content)
        }

        //몸무게, 신장
        try {
            // The weight is kept as stored, in kilograms, and only the displayed text is
            // converted.
            strWeight =
                PreferenceUtilProfile(requireContext()).weight
            setLayoutWeight(strWeight)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            strHeight =
                PreferenceUtilProfile(requireContext()).height
            // The height is kept in centimetres. A null value makes the !! throw, which the catch
            // absorbs, and the row keeps its layout text.
            setLayoutHeight(strHeight!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //성별
        try {
            // An unknown or missing gender leaves both buttons deselected.
            strGender =
                PreferenceUtilProfile(requireContext()).gender
            setLayoutGender()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //프로파일 비공개/공개
        try {
            strProfilePublic =
                PreferenceUtilProfile(requireContext()).profilePublic
            setLayoutProfile()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        //랭킹 비공개/공개
        try {
            strRankPublic =
                PreferenceUtilProfile(requireContext()).rankPublic
            setLayoutRank()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The setters below change only the edited values, while the matching setLayout methods change
     * only the views. Callers that want both have to call both.
     */
    internal fun setNickName(strNickNameNew: String) {
        strNickName = strNickNameNew
    }

    internal fun setRegionType(strRegionTypeNew: String) {
        strRegionType = strRegionTypeNew
    }

    /**
     * An empty region code shows the placeholder text. Otherwise OpenriderUtil turns the code into
     * a region name.
     */
    internal fun setLayoutRegion(strRegionTypeNew: String) {
        if (strRegionTypeNew.isNotEmpty()) {
            tvRegion.text = OpenriderUtil.converRegionName(strRegionTypeNew)
        } else {
            tvRegion.text = getString(R.string.profile_myprofile_area_content)
        }
    }
    internal fun setCountryCode(strCountryCodeNew: String?) {
        strCountryCode = strCountryCodeNew
    }

    /**
     * The code is uppercased again here, so callers may pass either case. An empty code shows the
     * placeholder.
     */
    internal fun setLayoutCountry(strCountryCodeNew: String) {
        try {
            if (strCountryCodeNew.isNotEmpty()) {
                tvCountry.text = OpenriderUtil.converCountryName(
                    requireContext(),
                    strCountryCodeNew.toUpperCase()
                )
            } else {
                tvCountry.text = getString(R.string.profile_myprofile_country_content)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the date parts only. setLayoutBirth is needed to update the text.
     */
    internal fun setBirth(nYearNew: Int, nMonthNew: Int, nDayNew: Int) {
        nYear = nYearNew
        nMonth = nMonthNew
        nDay = nDayNew
    }

    /**
     * Joins the parts exactly as given, so the caller decides the zero padding.
     */
    internal fun setLayoutBirth(strYearNew: String, strMonthNew: String, strDayNew: String) {
        tvBirth.text = strYearNew + "/" + strMonthNew + "/" + strDayNew
    }


    fun setWeight(strWeightNew: String) {
        strWeight = strWeightNew
    }

    /**
     * The unit setting "I" shows pounds converted from the kilogram value, and anything else shows
     * kilograms. The title gets the same unit in brackets. A null weight throws at the !! and
     * leaves both texts unchanged.
     */
    internal fun setLayoutWeight(strWeightNew: String?) {
        try {
            val length: String
            if ("I" == PreferenceUtilSetting(requireContext()).unit) {
                //lbs
                length = getString(R.string.unit_lbs)
                val strWeightConvert = OpenriderUtil.kgToLbs(strWeightNew!!)
                tvWeight.text = strWeightConvert + length
            } else {
                //kg
                length = getString(R.string.unit_kg)
                tvWeight.text = strWeightNew!! + length
            }
            tvWeightTitle.text =
                getString(R.string.profile_myprofile_weight_title) + "(" + length + ")"
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    fun setHeight(strHeightNew: String) {
        strHeight = strHeightNew
    }

    /**
     * The title unit is set before the value is checked, so even an empty height shows the right
     * unit next to the placeholder.
     */
    internal fun setLayoutHeight(strHeightNew: String) {
        try {
            val length: String
            if ("I" == PreferenceUtilSetting(requireContext()).unit) {
                //feet inch
                length =
                    getString(R.string.unit_ft) + "/" + getString(R.string.unit_in)
            } else {
                //cm
                length = getString(R.string.unit_cm)
            }
            tvHeightTitle.text =
                getString(R.string.profile_myprofile_height_title) + "(" + length + ")"
            if (strHeightNew.isNotEmpty()) {
                if ("I" == PreferenceUtilSetting(requireContext()).unit) {
                    //fts,in
                    val strHeightConvert = OpenriderUtil.cmToInch(strHeightNew)
                    // The split uses an escaped dot because split with a regex "." would match
                    // every character.
                    val strHeightArray = OpenriderUtil.inchToFeetInch(strHeightConvert).split("\\.".toRegex()).toTypedArray()
                    // The text is set only when the split gives more than two parts, using the
                    // first as feet and the second as inches. Otherwise tvHeight keeps its earlier
                    // text.
                    if (strHeightArray.size > 2) {
                        val strHeight = StringBuffer()
                        strHeight.append(strHeightArray[0]).append(getString(R.string.unit_ft))
                            .append(" ").append(strHeightArray[1])
                            .append(getString(R.string.unit_in))
                        tvHeight.text = strHeight.toString()
                    }
                } else {
                    tvHeight.text = strHeightNew + getString(R.string.unit_cm)
                }
            } else {
                tvHeight.text = getString(R.string.profile_myprofile_height_content)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Selection shows which half is active, and the background picks the left or right tab image.
     * When neither value matches, the buttons are deselected and the background is left as it was.
     */
    private fun setLayoutGender() {
        try {
            if ("M" == strGender) {
                btGenderMale.isSelected = true
                btGenderFemale.isSelected = false
                lLayoutBgGender.setBackgroundResource(R.drawable.or_my_profile_img_bg_bt_tab_left)
            } else if ("F" == strGender) {
                btGenderMale.isSelected = false
                btGenderFemale.isSelected = true
                lLayoutBgGender.setBackgroundResource(R.drawable.or_my_profile_img_bg_bt_tab_right)
            } else {
                btGenderMale.isSelected = false
                btGenderFemale.isSelected = false
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same pattern as the gender toggle, with "Y" meaning public and "N" meaning private.
     */
    internal fun setLayoutProfile() {
        try {
            if ("Y" == strProfilePublic) {
                btProfilePublic.isSelected = true
                btProfilePrivate.isSelected = false
                lLayoutBgProfile.setBackgroundResource(R.drawable.or_my_profile_img_bg_bt_tab_left)
            } else if ("N" == strProfilePublic) {
                btProfilePublic.isSelected = false
                btProfilePrivate.isSelected = true
                lLayoutBgProfile.setBackgroundResource(R.drawable.or_my_profile_img_bg_bt_tab_right)
            } else {
                btProfilePublic.isSelected = false
                btProfilePrivate.isSelected = false
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same pattern for ranking visibility, reading strRankPublic.
     */
    internal fun setLayoutRank() {
        try {
            if ("Y" == strRankPublic) {
                btRankPublic.isSelected = true
                btRankPrivate.isSelected = false
                lLayoutBgRank.setBackgroundResource(R.drawable.or_my_profile_img_bg_bt_tab_left)
            } else if ("N" == strRankPublic) {
                btRankPublic.isSelected = false
                btRankPrivate.isSelected = true
                lLayoutBgRank.setBackgroundResource(R.drawable.or_my_profile_img_bg_bt_tab_right)
            } else {
                btRankPublic.isSelected = false
                btRankPrivate.isSelected = false
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for confirmation first. The first button does nothing, and the second clears all local
     * data and then finishes the host activity.
     */
    private fun doLogout() {
        try {
            DialogUtil.showDialogAnswerTwo(activity!!,
                getString(R.string.profile_myprofile_logout_title),
                getString(R.string.profile_myprofile_logout_content),
                getString(R.string.common_btn_cancle),
                getString(R.string.profile_myprofile_btn_logout),
                object : InterfaceDialogAnswerTwo {
                    override fun onClickOne() {}
                    override fun onClickTwo() {
                        allClear()
                        activity!!.finish()
                    }
                })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * All the steps share one try, so if any step throws, the steps after it are skipped.
     */
    fun allClear() {
        try {
            // Removes two folders under the app's root path, including everything inside them.
            deleteDir(OpenriderConstants.LocalPathName.openriderFilePathRoot(requireContext()) + "openrider")
            deleteDir(OpenriderConstants.LocalPathName.openriderFilePathRoot(requireContext()) + "openrider3")
            PreferenceUtilProfile(requireContext()).clear()
            PreferenceUtilSetting(requireContext()).clear()
            PreferenceUtilSpeedometer(requireContext()).clear()
            PreferenceUtilMap(requireContext()).clear()
            PreferenceUtilAds(requireContext()).clear()
            // Clears the profile database after the five preference stores.
            ProfileDAO(requireContext()).clearDB()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A path that does not exist returns at once. For directories, the contents go first because
     * File.delete fails on a directory that still has entries.
     */
    fun deleteDir(strPath: String?) {
        val strFilePath = File(strPath)
        if (!strFilePath.exists()) return

        val strFiles = strFilePath.listFiles()

        // Subfolders are deleted recursively, and plain files are deleted directly.
        for (strFile in strFiles!!) if (strFile.isDirectory) deleteDir(strFile.absolutePath) else strFile.delete()

        // By now the folder's contents have been removed, so the folder itself can be deleted.
        strFilePath.delete()
    }

    /**
     *  MyProfile 저장
     */
    fun JobUpdateMyProfile(): Job {
        // Each call makes a new scope on the main dispatcher, launches updateMyProfile in it and
        // returns the Job. The coroutine is not tied to the fragment's lifecycle.
        return CoroutineScope(Dispatchers.Main).launch {
            updateMyProfile()
        }
    }

    /**
     *  Profile 이미지 업데이트
     */
    fun JobUpdateMyProfileImage(): Job {
        // Launches jobUpdateMyProfileImage with this fragment, which loadDataFragment starts after
        // writing the resized file and updating strProfileImagePath.
        return CoroutineScope(Dispatchers.Main).launch {
            jobUpdateMyProfileImage(this@MyProfileFragment)
        }
    }

    /**
     *  Profile 이미지 삭제
     */
    fun JobDeleteMyProfileImage(): Job {
        // Started from changeProfile when the delete item is chosen.
        return CoroutineScope(Dispatchers.Main).launch {
            deleteMyProfileImage()
        }
    }

    /**
     *  닉네임 업데이트
     */
    fun JobUpdateMyProfileNickName(): Job {
        // Launches jobUpdateMyProfileNickName with this fragment in a new main-dispatcher scope.
        return CoroutineScope(Dispatchers.Main).launch {
            jobUpdateMyProfileNickName(this@MyProfileFragment)
        }
    }

    /**
     * Data sent from the activity is ignored by this fragment.
     */
    override fun sendDataFromActivity(strKey: String, objData: Any) {}

    companion object {
        /**
         * Creates the fragment with no arguments bundle, since everything it shows is read from
         * preferences once it is attached.
         */
        fun newInstance(): MyProfileFragment {
            val fragment = MyProfileFragment()
            return fragment
        }
    }
}
