/*
 * Lets the user edit their stored profile and send the changes. setProfileData fills each current
 * field and its as-loaded copy from preferences. onCreate then wires every control so that an edit
 * updates the current field, redraws its label and calls setLayoutSave to re-evaluate the save
 * button. Photo choices go out through changeProfile to the gallery or camera and come back
 * through onActivityResult, which hands a bitmap to setProfileImage to write the upload file.
 * doSave checks the nickname and starts JobUpdateMyProfile, which on success overwrites the
 * preferences and finishes with RESULT_OK.
 */
package kr.co.telbera.openrider.service.my.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.core.widget.doAfterTextChanged

import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

import kotlin.jvm.internal.Ref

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
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.BitmapUtil
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.databinding.ActivityProfileEditBinding
import kr.co.telbera.openrider.service.my.dialog.DialogDateInput
import kr.co.telbera.openrider.service.my.dialog.DialogHeightInput
import kr.co.telbera.openrider.service.my.dialog.DialogLegion
import kr.co.telbera.openrider.service.my.dialog.DialogWeightInput

import org.json.JSONObject

/**
 * 프로필 편집: the "My" tab's edit screen (MainMyFragment's edit button). Written from its helper files in this
 * package (jobUpdateMyProfile, jobSelectPhoneNumber, the Height/Weight/RegionSelect listeners, DateDialogContext)
 * and from the older fragment version, profile.fragment.MyProfileFragment. It shows the stored profile; each
 * str* field holds the edited value beside its *Old value as loaded, and the toolbar's save button is enabled
 * only while one of them differs. Save sends the changes (and a new photo) to /profile in one multipart request.
 */
class ProfileEditActivity : BaseAppCompatActivity() {
    /**
     * Assigned first in onCreate; every layout method and listener below assumes onCreate has
     * already run.
     */
    private lateinit var binding: ActivityProfileEditBinding

    /**
     * Path of the JPEG to upload. It is set to the camera's target file before capture, replaced
     * by setProfileImage's scaled copy, and cleared by a cancelled capture or by deletion. Any
     * non-null value counts as a pending change in setLayoutSave.
     */
    var strProfileImagePath: String? = null
    /**
     * Set by the delete choice and cleared when a new picture is set; on a successful save it
     * empties the stored image path.
     */
    var isPhotoDelete = false
    var strNickName: String? = null
    /**
     * Each *Old field is assigned only in setProfileData, so reverting an edit re-disables save:
     * loaded "Kim", typed "Kimm", then back to "Kim" leaves nothing pending.
     */
    private var strNickNameOld: String? = null
    var strRegionType: String? = null
    var strRegionTypeOld: String? = null
    var strBirth: String? = null
    var strBirthOld: String? = null
    var strWeight: String? = null
    private var strWeightOld: String? = null
    var strHeight: String? = null
    var strHeightOld: String? = null
    var strGender: String? = null
    var strGenderOld: String? = null
    /**
     * Holds "Y" or "N" once the switch is touched, otherwise the stored value as loaded.
     */
    var strProfilePublic: String? = null
    var strProfilePublicOld: String? = null
    var strRankPublic: String? = null
    var strRankPublicOld: String? = null

    /** The dialogs' listeners set these. */
    var height: String?
        get() = strHeight
        set(value) { strHeight = value }
    /**
     * A pass-through like height. Writing it changes only strWeight; the label and the save button
     * are redrawn only when the caller also runs setLayoutWeight and setLayoutSave.
     */
    var weight: String?
        get() = strWeight
        set(value) { strWeight = value }
    var regionType: String?
        get() = strRegionType
        set(value) { strRegionType = value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.actionbarMenu.toolbarBack.setOnClickListener { finish() }
        binding.actionbarMenu.toolbarTitle.text = "프로필 편집"
        binding.actionbarMenu.toolbarSave.setOnClickListener { doSave() }
        setSupportActionBar(binding.actionbarMenu.actionbarToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // This runs before the text and switch listeners are attached, so loading the stored
        // values does not fire them and does not mark anything as edited.
        setProfileData()

        binding.myProfileIvProfileEdit.setOnClickListener { showDialogPhoto() }
        // Fires on every keystroke, so strNickName always mirrors the field's current text.
        binding.myProfileEtNickname.doAfterTextChanged {
            strNickName = it.toString()
            setLayoutSave()
        }
        // Clearing the text fires doAfterTextChanged, which sets strNickName to "" and refreshes
        // save; doSave later refuses a blank name.
        binding.myProfileIvNicknameDelete.setOnClickListener { binding.myProfileEtNickname.setText("") }
        binding.myProfileSlayoutRegion.setOnClickListener {
            DialogLegion(this, strRegionType, RegionSelectListener(this)).show()
        }
        binding.myProfileSlayoutBirth.setOnClickListener {
            // The dialog opens on the stored date when it parses, e.g. "19900512" gives [1990, 5,
            // 12]; otherwise it opens on January 1 of the current year minus 30.
            val nDate = birthToDate(strBirth) ?: intArrayOf(Calendar.getInstance().get(Calendar.YEAR) - 30, 1, 1)
            DialogDateInput(DateDialogContext(this), nDate[0], nDate[1], nDate[2], object : kr.co.telbera.openrider.service.my.interfaces.InterfaceDialogDateInput {
                override fun onClickOne() {}
                override fun onClickTwo(nYear: Int, nMonth: Int, nDay: Int) {
                    // Zero-padded so birthToDate and setLayoutBirth can read it back: 2001, 3, 7
                    // becomes "20010307".
                    strBirth = String.format("%04d%02d%02d", nYear, nMonth, nDay)
                    setLayoutBirth()
                    setLayoutSave()
                }
            }).show()
        }
        binding.myProfileSlayoutWeight.setOnClickListener {
            DialogWeightInput(this, strWeight, WeightInputListener(this)).show()
        }
        binding.myProfileSlayoutHeight.setOnClickListener {
            DialogHeightInput(this, strHeight, HeightInputListener(this)).show()
        }
        // Tapping the gender already selected changes nothing; there is no way here to clear it.
        binding.myProfileBtGenderMale.setOnClickListener { setGender("M") }
        binding.myProfileBtGenderFemale.setOnClickListener { setGender("F") }
        binding.myProfileScProfile.setOnCheckedChangeListener { _, isChecked ->
            strProfilePublic = if (isChecked) "Y" else "N"
            setLayoutSave()
        }
        binding.myProfileScRank.setOnCheckedChangeListener { _, isChecked ->
            strRankPublic = if (isChecked) "Y" else "N"
            setLayoutSave()
        }
        binding.myProfileBtCertification.setOnClickListener {
            // On return with RESULT_OK, onActivityResult fetches the phone number again.
            startActivityForResult(Intent(this, ProfileCertificationActivity::class.java), OpenriderConstants.ActivityRequestCode.CERTIFICATION_PHONE)
        }

        // All fields equal their *Old copies and no photo change is pending yet, so save starts
        // disabled.
        setLayoutSave()
        // Runs in the background; the label and the stored number change only if the server
        // answers with a number.
        JobSelectPhoneNumber()
    }

    /** Fills the fields from the stored profile (name, uuid and birth date are stored encrypted). */
    private fun setProfileData() {
        val preferenceUtilProfile = PreferenceUtilProfile(this)
        try {
            // The stored image path is appended to the app domain; any failure is only logged and
            // the view keeps its default.
            GlideUtil.displayImage(this, OpenriderConstants.AppUrl.domain() + preferenceUtilProfile.profileImg, binding.myProfileIvProfile, 2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The *Old copies take the decrypted text, so comparisons in setLayoutSave are between
        // plain values.
        strNickName = AesssUtil.decrypt(preferenceUtilProfile.name)
        strNickNameOld = strNickName
        binding.myProfileEtNickname.setText(strNickName)
        binding.myProfileTvProfileEmail.text = AesssUtil.decrypt(preferenceUtilProfile.uuid)
        binding.myProfileTvNumber.text = preferenceUtilProfile.phoneNumber

        strRegionType = preferenceUtilProfile.region
        strRegionTypeOld = strRegionType
        // An empty region code shows the placeholder text instead of a name.
        setLayoutRegion(strRegionType!!)
        strBirth = AesssUtil.decrypt(preferenceUtilProfile.dayOfBirth)
        strBirthOld = strBirth
        setLayoutBirth()
        strWeight = preferenceUtilProfile.weight
        strWeightOld = strWeight
        setLayoutWeight(strWeight!!)
        strHeight = preferenceUtilProfile.height
        strHeightOld = strHeight
        setLayoutHeight(strHeight!!)
        strGender = preferenceUtilProfile.gender
        strGenderOld = strGender
        setLayoutGender()
        strProfilePublic = preferenceUtilProfile.profilePublic
        strProfilePublicOld = strProfilePublic
        // Null or any value other than "Y" leaves the switch off.
        binding.myProfileScProfile.isChecked = "Y" == strProfilePublic
        strRankPublic = preferenceUtilProfile.rankPublic
        strRankPublicOld = strRankPublic
        binding.myProfileScRank.isChecked = "Y" == strRankPublic
    }

    /** Save is enabled while a new photo, a photo deletion or any edited value is pending. */
    fun setLayoutSave() {
        // Kotlin's != on String? compares content and treats null and "" as different, so a stored
        // null followed by an emptied field counts as an edit.
        binding.actionbarMenu.toolbarSave.isEnabled = strProfileImagePath != null || isPhotoDelete
                || strNickName != strNickNameOld || strRegionType != strRegionTypeOld || strBirth != strBirthOld
                || strWeight != strWeightOld || strHeight != strHeightOld || strGender != strGenderOld
                || strProfilePublic != strProfilePublicOld || strRankPublic != strRankPublicOld
    }

    fun setLayoutRegion(strRegionTypeNew: String) {
        // Turns the stored region code into its display name.
        binding.myProfileTvRegion.text = if (strRegionTypeNew.isNotEmpty()) OpenriderUtil.converRegionName(strRegionTypeNew)
        else getString(R.string.profile_myprofile_area_content)
    }

    /** The birth date is kept as yyyyMMdd and shown as yyyy/MM/dd. */
    private fun setLayoutBirth() {
        // birthToDate doubles as the validity check, so a short or non-numeric value shows the
        // placeholder. "19900512" is shown as "1990/05/12".
        binding.myProfileTvBirth.text = if (birthToDate(strBirth) != null) {
            strBirth!!.substring(0, 4) + "/" + strBirth!!.substring(4, 6) + "/" + strBirth!!.substring(6, 8)
        } else getString(R.string.profile_myprofile_dob_content)
    }

    private fun birthToDate(strDate: String?): IntArray? {
        // Only the first eight characters are read; null, shorter input or non-digits yield null.
        if (strDate == null || strDate.length < 8) return null
        return try {
            intArrayOf(strDate.substring(0, 4).toInt(), strDate.substring(4, 6).toInt(), strDate.substring(6, 8).toInt())
        } catch (e: NumberFormatException) {
            null
        }
    }

    /** Weight is stored in kg; the imperial unit setting ("I") shows it in lbs. */
    fun setLayoutWeight(strWeightNew: String) {
        // An empty weight returns early and leaves whatever the label already shows.
        if (strWeightNew.isEmpty()) return
        // The stored kg string is converted only for display; strWeight itself stays in kg.
        binding.myProfileTvWeight.text = if ("I" == PreferenceUtilSetting(this).unit) {
            OpenriderUtil.kgToLbs(strWeightNew) + getString(R.string.unit_lbs)
        } else strWeightNew + getString(R.string.unit_kg)
    }

    /** Height is stored in cm; the imperial unit setting ("I") shows it in feet and inches. */
    fun setLayoutHeight(strHeightNew: String) {
        if (strHeightNew.isEmpty()) {
            binding.myProfileTvHeight.text = getString(R.string.profile_myprofile_height_content)
        } else if ("I" == PreferenceUtilSetting(this).unit) {
            // The feet-and-inches result is split on "."; a result like "5.9" is shown as 5, the
            // ft unit, a space, 9 and the in unit. Without a "." the label is left unchanged.
            val strHeightArray = OpenriderUtil.inchToFeetInch(OpenriderUtil.cmToInch(strHeightNew)).split(".")
            if (strHeightArray.size > 1) {
                binding.myProfileTvHeight.text = strHeightArray[0] + getString(R.string.unit_ft) + " " + strHeightArray[1] + getString(R.string.unit_in)
            }
        } else {
            binding.myProfileTvHeight.text = strHeightNew + getString(R.string.unit_cm)
        }
    }

    /**
     * Shared by both gender buttons; it stores the code, redraws both buttons and refreshes save
     * in that order.
     */
    private fun setGender(strGenderNew: String) {
        strGender = strGenderNew
        setLayoutGender()
        setLayoutSave()
    }

    private fun setLayoutGender() {
        // A null or unknown gender selects neither button.
        binding.myProfileBtGenderMale.isSelected = "M" == strGender
        binding.myProfileBtGenderFemale.isSelected = "F" == strGender
    }

    private fun showDialogPhoto() {
        // The item order sets the index that changeProfile receives: 0 gallery, 1 camera, 2
        // delete.
        val arrItems = arrayOf(
            getString(R.string.profile_myprofile_photo_gallery),
            getString(R.string.profile_myprofile_photo_take),
            getString(R.string.profile_myprofile_photo_delete)
        )
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.profile_myprofile_photo_title))
            .setItems(arrItems) { _, which -> changeProfile(which) }
            .create().show()
    }

    /** 0 = gallery (request 11), 1 = camera (request 12, into strProfileImagePath), else delete the photo on save. */
    private fun changeProfile(nSelect: Int) {
        try {
            // The file name is appended directly, so this path must already end with a separator;
            // an empty path aborts every choice.
            val strTargetFolderPath = OpenriderConstants.LocalPathName.openriderFilePathImgCache(this)
            if (strTargetFolderPath.isEmpty()) return
            if (nSelect == 0) {
                startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), 11)
            } else if (nSelect == 1) {
                File(strTargetFolderPath).mkdirs()
                // The millisecond timestamp gives each capture a new file name.
                val fileTarget = File(strTargetFolderPath + System.currentTimeMillis().toString() + ".jpg")
                // Stored before launching so the request-12 result knows where the camera wrote; a
                // cancelled capture clears it again.
                strProfileImagePath = fileTarget.absolutePath
                // The authority must match a FileProvider declared in the manifest under
                // "<package>.provider", or getUriForFile throws and the catch below only logs it.
                val uriCamera = FileProvider.getUriForFile(this, "$packageName.provider", fileTarget)
                startActivityForResult(
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, uriCamera)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 12
                )
            } else {
                // Deletion drops any pending upload and blanks the preview until save.
                isPhotoDelete = true
                strProfileImagePath = null
                binding.myProfileIvProfile.setImageDrawable(null)
                setLayoutSave()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelling the camera drops the target path, so an empty file is never uploaded as the
        // new photo.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 12) strProfileImagePath = null
            return
        }
        try {
            if (requestCode == OpenriderConstants.ActivityRequestCode.CERTIFICATION_PHONE) {
                // Returning from certification re-reads the now-verified number.
                JobSelectPhoneNumber()
            } else if (requestCode == 11) {
                // A gallery result without a URI ends quietly.
                val uri = data?.data ?: return
                setProfileImage(OpenriderUtil.scaleImage(this, uri))
            } else if (requestCode == 12) {
                // Camera photos often carry their rotation only as an EXIF tag: the pixels are turned here.
                val exifDegree = BitmapUtil.exifOrientationToDegrees(
                    ExifInterface(strProfileImagePath!!).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                )
                // The full-size file is decoded here and is scaled down only later, in
                // setProfileImage.
                var bitmap = BitmapFactory.decodeFile(strProfileImagePath)
                if (exifDegree != 0) bitmap = BitmapUtil.rotate(bitmap, exifDegree)
                setProfileImage(bitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
    }

    /** Writes the picked picture, its longer side at most 1080, as the JPEG that save uploads, and shows it. */
    private fun setProfileImage(bitmap: Bitmap) {
        // Each picture gets its own timestamped file in the cache folder, which becomes the
        // upload.
        val strTargetFolderPath = OpenriderConstants.LocalPathName.openriderFilePathImgCache(this)
        File(strTargetFolderPath).mkdirs()
        val strTargetFullPath = strTargetFolderPath + System.currentTimeMillis().toString() + ".jpg"
        // For 4032x3024 the scale is 1080/4032 ≈ 0.268, giving 1080x810. For 800x600 the scale is
        // 1.35, so the bitmap is kept as is and never enlarged.
        val scale = 1080f / maxOf(bitmap.width, bitmap.height)
        val bitmapScaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        } else bitmap
        // use closes the stream even when compress throws; the quality is 95.
        FileOutputStream(File(strTargetFullPath)).use { fos -> bitmapScaled.compress(Bitmap.CompressFormat.JPEG, 95, fos) }
        strProfileImagePath = strTargetFullPath
        isPhotoDelete = false
        binding.myProfileIvProfile.setImageBitmap(bitmapScaled)
        setLayoutSave()
    }

    private fun doSave() {
        // isNullOrBlank also rejects names made only of spaces; no request is sent then.
        if (strNickName.isNullOrBlank()) {
            DialogUtil.showDialogAnswerOne(this, getString(R.string.dialog_notice_confirm), getString(R.string.profile_myprofile_nickname_empty), getString(R.string.common_btn_ok), CheckValidationAnswer())
            return
        }
        JobUpdateMyProfile()
    }

    /** Keeps the date dialog from crashing on translations whose format conversions do not fit their arguments. */
    fun wrapResourcesFixDateDialogCrash(resources: Resources): Resources {
        return DateDialogResources(resources.assets, resources.displayMetrics, resources.configuration)
    }

    /**
     * Launched on Main so the result can touch views; the request runs on Default and fills the
     * Ref. Nothing happens unless "result" is true and "phoneNumber" is present.
     */
    fun JobSelectPhoneNumber(): Job = CoroutineScope(Dispatchers.Main).launch {
        val resultJSON = Ref.ObjectRef<JSONObject?>()
        withContext(Dispatchers.Default) { jobSelectPhoneNumber(this@ProfileEditActivity, JSONObject(), resultJSON) }
        val json = resultJSON.element
        if (json != null && json.optBoolean("result") && OpenriderUtil.isHasJSONData(json, "phoneNumber")) {
            PreferenceUtilProfile(this@ProfileEditActivity).phoneNumber = json.getString("phoneNumber")
            binding.myProfileTvNumber.text = json.getString("phoneNumber")
        }
    }

    /** On success the stored profile takes the saved values (and the new photo's path, answered under "profile"). */
    fun JobUpdateMyProfile(): Job = CoroutineScope(Dispatchers.Main).launch {
        val progress = DialogProgress(this@ProfileEditActivity)
        // Shown on the main thread before the request and dismissed once withContext returns,
        // whatever the outcome.
        progress.show()
        val resultJSON = Ref.ObjectRef<JSONObject?>()
        withContext(Dispatchers.Default) { jobUpdateMyProfile(this@ProfileEditActivity, JSONObject(), resultJSON) }
        if (progress.isShowing) progress.dismiss()

        val json = resultJSON.element
        if (json != null && json.optBoolean("result")) {
            val preferenceUtilProfile = PreferenceUtilProfile(this@ProfileEditActivity)
            // The name is always written. The other values are written only when non-empty, and
            // the two public flags only when non-null, so a cleared value does not erase the
            // stored one.
            preferenceUtilProfile.name = AesssUtil.encrypt(strNickName)
            if (!strRegionType.isNullOrEmpty()) preferenceUtilProfile.region = strRegionType!!
            if (!strBirth.isNullOrEmpty()) preferenceUtilProfile.dayOfBirth = AesssUtil.encrypt(strBirth)
            if (!strWeight.isNullOrEmpty()) preferenceUtilProfile.weight = strWeight!!
            if (!strHeight.isNullOrEmpty()) preferenceUtilProfile.height = strHeight!!
            if (!strGender.isNullOrEmpty()) preferenceUtilProfile.gender = strGender!!
            if (strProfilePublic != null) preferenceUtilProfile.profilePublic = strProfilePublic!!
            if (strRankPublic != null) preferenceUtilProfile.rankPublic = strRankPublic!!
            // The order matters: deletion empties the path first, then a "profile" path from the
            // server, if present, overrides it.
            if (isPhotoDelete) preferenceUtilProfile.profileImg = ""
            if (OpenriderUtil.isHasJSONData(json, "profile")) preferenceUtilProfile.profileImg = json.getString("profile")
            CustomToast(this@ProfileEditActivity, 0).showToast(getString(R.string.toast_profile_save_content), Toast.LENGTH_SHORT)
            // Tells the caller that the profile changed before this screen closes.
            setResult(Activity.RESULT_OK)
            finish()
        } else if (json != null && OpenriderUtil.isHasJSONData(json, "message")) {
            CustomToast(this@ProfileEditActivity, 1).showToast(json.getString("message"), Toast.LENGTH_SHORT)
        }
    }
}
