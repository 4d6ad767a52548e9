/*
 * Lets the user edit their stored profile (a region or a country depending on the language
 * setting, plus bike type, birth date and gender) and sends the changes to the server. onCreate
 * binds the views, and setProfileData copies saved values from PreferenceUtilProfile into the
 * activity's fields and labels. Each picker's callback then updates one field through a setX
 * method and its label through the matching setLayoutX method. Save starts UpdateMyProfileAsync,
 * which builds JSON from those same fields and calls ProfileService.updateProfile off the main
 * thread. When the reply carries a true "result", it writes the fields back to preferences and
 * closes the screen, so the fields are the state shared by the pickers, the request and the local
 * write.
 */
package kr.co.telbera.openrider.service.mania.activity

import android.app.DatePickerDialog
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import java.util.Calendar
import java.util.IllegalFormatConversionException

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import com.balysv.materialripple.MaterialRippleLayout
import kr.co.telbera.openrider.service.profile.dialog.DialogBike
import kr.co.telbera.openrider.service.profile.dialog.DialogCountry
import kr.co.telbera.openrider.service.profile.dialog.DialogLegion
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogBike
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogCountry
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogLegion
import kr.co.telbera.openrider.service.profile.service.ProfileService

import org.json.JSONObject

class ManiaProfileUpdateActivity : BaseAppCompatActivity() {

    private lateinit var mrLayoutRegion: MaterialRippleLayout
    private lateinit var mrLayoutCountry: MaterialRippleLayout
    private lateinit var mrLayoutBike: MaterialRippleLayout
    private lateinit var mrLayoutBirth: MaterialRippleLayout

    private lateinit var rLayoutRegion: RelativeLayout
    private lateinit var rLayoutCountry: RelativeLayout

    private lateinit var tvRegion: TextView
    private lateinit var tvCountry: TextView
    private lateinit var tvBike: TextView
    /**
     * Only one of strRegionType and strCountryCode is loaded, sent and saved, chosen by whether
     * the language setting equals "ko". The other one stays null.
     */
    var strRegionType: String? = null
    var strCountryCode: String? = null
    var strBikeType: String? = null

    /**
     * Birth date parts with a 1-based month (1 to 12). They seed the date picker, and
     * setProfileData always sets them, using a default when no date is stored.
     */
    var nYear = 0
    var nMonth = 0
    var nDay = 0
    private lateinit var tvBirth: TextView
    /**
     * Birth date as an eight-digit yyyyMMdd string, for example year 1990, month 3, day 7 gives
     * "19900307". It is encrypted with AesssUtil before it is sent or stored.
     */
    var strBirth: String? = null

    private lateinit var btSave: Button

    private lateinit var lLayoutBgGender: LinearLayout
    private lateinit var btGenderMale: Button
    private lateinit var btGenderFemale: Button
    /**
     * "M" or "F" when chosen here, otherwise whatever the gender preference held. setLayoutGender
     * styles the buttons from it.
     */
    private var strGender: String? = null

    private lateinit var preferenceUtilSetting: PreferenceUtilSetting
    private lateinit var preferenceUtilProfile: PreferenceUtilProfile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_mania_profile_update)

        // Both preference helpers must exist before setLayoutActivity, because setProfileData
        // reads them during that call.
        preferenceUtilProfile = PreferenceUtilProfile(this)
        preferenceUtilSetting = PreferenceUtilSetting(this)
        setLayoutActionbar()

        setLayoutActivity()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun setLayoutActionbar() {
        // supportActionBar!! throws if the activity's theme provides no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = getString(R.string.menu_mania)
    }

    /**
     * Binds every view first and only then calls setProfileData, because the setLayout methods
     * write into these TextViews and the lateinit fields would throw if they were not yet
     * assigned.
     */
    fun setLayoutActivity() {
        /**
         * Region
         */
        rLayoutRegion = findViewById(R.id.mania_profile_update_rlayout_region)
        mrLayoutRegion = findViewById(R.id.mania_profile_update_mrlayout_region)
        tvRegion = findViewById(R.id.mania_profile_update_tv_region)

        /**
         * Country
         */
        rLayoutCountry = findViewById(R.id.mania_profile_update_rlayout_country)
        mrLayoutCountry = findViewById(R.id.mania_profile_update_mrlayout_country)
        tvCountry = findViewById(R.id.mania_profile_update_tv_country)

        /**
         * Bike
         */
        mrLayoutBike = findViewById(R.id.mania_profile_update_mrlayout_bike)
        tvBike = findViewById(R.id.mania_profile_update_tv_bike)

        // Birth
        mrLayoutBirth = findViewById(R.id.mania_profile_update_mrlayout_birth)
        tvBirth = findViewById(R.id.mania_profile_update_tv_birth)

        lLayoutBgGender = findViewById(R.id.mania_profile_update_llayout_gender)
        btGenderMale = findViewById(R.id.mania_profile_update_bt_gender_male)
        btGenderFemale = findViewById(R.id.mania_profile_update_bt_gender_female)

        // save
        btSave = findViewById(R.id.mania_profile_update_bt_save)

        // ----------------------------------------- 값 셋팅 ----------------------------
        setProfileData()

        // --------------------------- region ----------------------------
        mrLayoutRegion.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The dialog receives the current region so it can start from it. Its callback
                // updates the field and the label together, so the request later sends what the
                // label shows.
                val dialogLegion = DialogLegion(this@ManiaProfileUpdateActivity, strRegionType, object : InterfaceDialogLegion {
                    override fun onClickFinish(strRegionTypeNew: String) {
                        setRegionType(strRegionTypeNew)
                        setLayoutRegion(strRegionTypeNew)
                    }
                })
                dialogLegion.show()
            }
        })

        // --------------------------- country ----------------------------
        mrLayoutCountry.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val dialogCountry = DialogCountry(this@ManiaProfileUpdateActivity, strCountryCode, object : InterfaceDialogCountry {
                    override fun onClickFinish(strCountryCodeNew: String) {
                        // The code is upper-cased before it is stored and shown, for example "de"
                        // becomes "DE". The request and the preference write upper-case it again.
                        setCountryCode(strCountryCodeNew.toUpperCase())
                        setLayoutCountry(strCountryCodeNew.toUpperCase())
                    }
                })
                dialogCountry.show()
            }
        })

        // --------------------------- bike ----------------------------
        mrLayoutBike.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val dialogBike = DialogBike(this@ManiaProfileUpdateActivity, strBikeType, object : InterfaceDialogBike {
                    override fun onClickFinish(strBikeTypeNew: String) {
                        setBikeType(strBikeTypeNew)
                        setLayoutBike(strBikeTypeNew)
                    }
                })
                dialogBike.show()
            }
        })

        // --------------------------- birth ----------------------------
        mrLayoutBirth.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                try {
                    // Wraps the activity so the date dialog's getResources returns a Resources
                    // object from wrapResourcesFixDateDialogCrash. It is created on the first call
                    // and cached in wrappedResources.
                    val contextWrapper = object:ContextWrapper(this@ManiaProfileUpdateActivity){
                        internal var wrappedResources: Resources? = null

                        override fun getResources(): Resources {
                            if (wrappedResources == null) {
                                wrappedResources = this@ManiaProfileUpdateActivity.wrapResourcesFixDateDialogCrash(super.getResources())
                            }
                            return wrappedResources as Resources
                        }

                    }

                    // DatePickerDialog uses 0-based months, so the stored 1-based nMonth is passed
                    // as nMonth - 1. For example, nMonth 3 opens the picker on March.
                    val datePickerDialog = DatePickerDialog(contextWrapper,
                            object : DatePickerDialog.OnDateSetListener {
                                override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                                    // monthOfYear is 0-based. The month gets 1 added and a leading
                                    // zero, and so does the day. For example, 1990, 2, 7 gives
                                    // "1990", "03", "07", so strBirth becomes "19900307", nMonth
                                    // becomes 3 and the label reads "1990/03/07".
                                    var strYear = year.toString()
                                    var strMonth = (monthOfYear + 1).toString()
                                    if (monthOfYear + 1 < 10) {
                                        strMonth = "0$strMonth"
                                    }
                                    var strDay = dayOfMonth.toString()
                                    if (dayOfMonth < 10) {
                                        strDay = "0$strDay"
                                    }
                                    strBirth = strYear + strMonth + strDay
                                    setBirth(year, monthOfYear + 1, dayOfMonth)
                                    setLayoutBirth(strYear, strMonth, strDay)
                                }
                            }, nYear, nMonth - 1, nDay)
                    datePickerDialog.show()
                } catch (e: Exception) {
                    // If building or showing the dialog throws, the error is logged and no dialog
                    // appears.
                    e.printStackTrace()
                }
            }
        })

        // ------------------------------- gender -------------------------------
        btGenderMale.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Each gender button only sets the field and restyles both buttons. Nothing is
                // saved until the save button is pressed.
                strGender = "M"
                setLayoutGender()
            }
        })

        btGenderFemale.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                strGender = "F"
                setLayoutGender()
            }
        })

        // ----------------------- 저장하기 -------------------------
        btSave.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // A new task is created on every click, since one AsyncTask instance can be
                // executed only once.
                UpdateMyProfileAsync().execute()
            }
        })


    }

    private fun setProfileData() {
        // 지역
        try {
            // With the language "ko", the region row is shown and the country row hidden, and only
            // the region is loaded. Any other language shows and loads the country instead.
            if ("ko" == preferenceUtilSetting.language) {
                rLayoutRegion.visibility = View.VISIBLE
                rLayoutCountry.visibility = View.GONE
                strRegionType = preferenceUtilProfile.region
                // A null preference makes !! throw. The catch below then logs it and leaves the
                // label as the layout defines it.
                setLayoutRegion(strRegionType!!)
            } else {
                rLayoutRegion.visibility = View.GONE
                rLayoutCountry.visibility = View.VISIBLE
                strCountryCode = preferenceUtilProfile.country
                setLayoutCountry(strCountryCode!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 바이크
        try {
            // Each section has its own try, so a failure in bike loading does not stop birth or
            // gender from loading.
            strBikeType = preferenceUtilProfile.bike
            setLayoutBike(strBikeType!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // ----------------------- 생년월일 --------------------
        try {
            // The stored value is decrypted and expected to start with yyyyMMdd. A non-empty value
            // shorter than eight characters, or one with non-digits, throws in substring or toInt,
            // and the catch falls back to the default.
            strBirth = AesssUtil.decrypt(PreferenceUtilProfile(this).dayOfBirth)
            if (strBirth != null && strBirth!!.length > 0) {
                var nTempYear = strBirth!!.substring(0, 4).toInt()
                var nTempMonth = strBirth!!.substring(4, 6).toInt()
                var nTempDay = strBirth!!.substring(6, 8).toInt()
                setBirth(nTempYear, nTempMonth, nTempDay)
                val strYear = strBirth!!.substring(0, 4)
                val strMonth = strBirth!!.substring(4, 6)
                val strDay = strBirth!!.substring(6, 8)
                setLayoutBirth(strYear, strMonth, strDay)
            } else {
                // With no stored date, the picker will open on January 1, thirty years before the
                // current year, and the label shows the placeholder text. strBirth keeps whatever
                // decrypt returned.
                setBirth(Calendar.getInstance().get(Calendar.YEAR) - 30, 1, 1)
                tvBirth.text = getString(R.string.profile_myprofile_dob_content)
            }
        } catch (e: Exception) {
            e.printStackTrace()

            // The same default as the empty case, so the picker always has a valid starting date
            // even after a failure.
            setBirth(Calendar.getInstance().get(Calendar.YEAR) - 30, 1, 1)
            tvBirth.text = getString(R.string.profile_myprofile_dob_content)
        }

        // 성별
        try {
            // The gender preference is applied as is. A value other than "M" or "F" leaves both
            // buttons unselected.
            strGender = preferenceUtilProfile.gender
            setLayoutGender()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setRegionType(strRegionTypeNew: String) {
        strRegionType = strRegionTypeNew
    }

    fun setLayoutRegion(strRegionTypeNew: String) {
        // An empty code shows the placeholder prompt instead of a converted region name.
        tvRegion.text = if (strRegionTypeNew.length > 0) {
            OpenriderUtil.converRegionName(strRegionTypeNew)
        } else {
            getString(R.string.profile_myprofile_area_content)
        }
    }

    fun setCountryCode(strCountryCodeNew: String) {
        strCountryCode = strCountryCodeNew
    }

    fun setLayoutCountry(strCountryCodeNew: String) {
        tvCountry.text = if (strCountryCodeNew.length > 0) {
            // Upper-cases again, because setProfileData passes the stored country without changing
            // its case.
            OpenriderUtil.converCountryName(this, strCountryCodeNew.toUpperCase())
        } else {
            getString(R.string.profile_myprofile_country_content)
        }
    }

    fun setBikeType(strBikeTypeNew: String) {
        strBikeType = strBikeTypeNew
    }

    fun setLayoutBike(strBikeTypeNew: String) {
        // An empty bike type shows the placeholder prompt. Otherwise OpenriderUtil turns the type
        // into display text.
        tvBike.text = if (strBikeTypeNew.length > 0) {
            OpenriderUtil.converBikeTypeName(this, strBikeTypeNew)
        } else {
            getString(R.string.profile_myprofile_biketype_content)
        }
    }

    fun setBirth(nYearNew: Int, nMonthNew: Int, nDayNew: Int) {
        // Takes a 1-based month. The date picker listener adds 1 to the dialog's month before
        // calling this.
        nYear = nYearNew
        nMonth = nMonthNew
        nDay = nDayNew
    }

    fun setLayoutBirth(strYearNew: String, strMonthNew: String, strDayNew: String) {
        // Expects parts that are already zero-padded, as both callers supply, so the label reads
        // YYYY/MM/DD.
        tvBirth.text = strYearNew + "/" + strMonthNew + "/" + strDayNew
    }

    /**
     * 날짜 선택 다이얼로그 오류 fix 함수
     * @param r
     */
    fun wrapResourcesFixDateDialogCrash(r: Resources): Resources {
        // Returns a Resources object built from the same assets, metrics and configuration whose
        // formatted getString recovers from IllegalFormatConversionException. It fetches the raw
        // string, replaces every occurrence of the failing conversion with "%s" and formats again
        // in the configuration's locale. For example, "%d" receiving a String argument has
        // conversion 'd', so it becomes "%s" and the argument is printed as text.
        return object : Resources(r.assets, r.displayMetrics, r.configuration) {
            // Needed for Date Picker spinner dialogs.
            @Throws(Resources.NotFoundException::class)
            override fun getString(id: Int, vararg formatArgs: Any): String {
                try {
                    return super.getString(id, *formatArgs)
                } catch (nfe: IllegalFormatConversionException) {
                    val resourceName = super.getString(id)
                    val fixedResourceName = resourceName.replace("%" + nfe.getConversion(), "%s")
                    return String.format(configuration.locale, fixedResourceName, *formatArgs)
                }

            }
        }
    }

    //==============================================================================================
// 성별 레이아웃 보여주기
//==============================================================================================
    private fun setLayoutGender() {
        // "M" and "F" each select one button and switch the shared background to the left or right
        // tab image. Any other value clears both selections but keeps the current background.
        if (("M" == strGender)) {
            btGenderMale.setSelected(true)
            btGenderFemale.setSelected(false)
            lLayoutBgGender.setBackgroundResource(R.drawable.or_my_profile_img_bg_bt_tab_left)
        } else if (("F" == strGender)) {
            btGenderMale.setSelected(false)
            btGenderFemale.setSelected(true)
            lLayoutBgGender.setBackgroundResource(R.drawable.or_my_profile_img_bg_bt_tab_right)
        } else {
            btGenderMale.setSelected(false)
            btGenderFemale.setSelected(false)
        }
    }

    /**
     * My profile 정보 수정
     */
    inner class UpdateMyProfileAsync : AsyncTask<Void?, Void?, JSONObject>() {
        /**
         * Created and shown in onPreExecute and dismissed in onPostExecute, both on the main
         * thread, so it stays up for the whole request.
         */
        private lateinit var dialogProgress: DialogProgress

        override fun onPreExecute() {
            dialogProgress = DialogProgress(this@ManiaProfileUpdateActivity)
            dialogProgress.show()
        }

        /**
         * The request body carries region or country, taken from strRegionType or strCountryCode
         * as picked in this screen, and the bike type. The values are written locally after
         * success in onPostExecute.
         */
        override fun doInBackground(vararg voids: Void?): JSONObject {
            // Runs on a background thread and reads the activity's fields directly, so it sends
            // their values as they are when the request is built.
            val service = ProfileService(this@ManiaProfileUpdateActivity)
            val jsonParam = JSONObject()
            // Starts as an empty object, so a failed request returns JSON without "result" and
            // onPostExecute leaves the screen open.
            var resultJSON = JSONObject()

            try {
                // 사용자 key id 정보
                jsonParam.put("uuid", preferenceUtilProfile.uuid)
                // The same "ko" check as setProfileData, so the request carries the location field
                // the user could actually edit.
                if ("ko" == preferenceUtilSetting.language) {
                    if ((strRegionType != null) && (strRegionType!!.length > 0)) {
                        jsonParam.put("region", strRegionType)
                    }
                } else {
                    if ((strCountryCode != null) && (strCountryCode!!.length > 0)) {
                        jsonParam.put("country", strCountryCode!!.toUpperCase())
                    }
                }
                if ((strBikeType != null) && (strBikeType!!.length > 0)) {
                    jsonParam.put("bikeType", strBikeType)
                }
                if ("" != strBirth) {
                    // The birth date is encrypted with the same AesssUtil that setProfileData uses
                    // to decrypt the stored value.
                    jsonParam.put("dayOfBirth", AesssUtil.encrypt(strBirth))
                }

                if ("" != strGender) {
                    jsonParam.put("gender", strGender)
                }

                // Whatever updateProfile returns becomes the result. If it throws, the empty
                // object from above is returned instead.
                resultJSON = service.updateProfile(jsonParam)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return resultJSON
        }

        override fun onPostExecute(resultJSON: JSONObject) {
            try {
                // The progress dialog is closed first, in its own try, so a failure there does not
                // block handling the reply.
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // Preferences are written only when "result" exists and is true. Otherwise the
                // screen stays open with no message shown.
                if ((OpenriderUtil.isHasJSONData(resultJSON, "result"))) {
                    if (resultJSON.getBoolean("result")) {
                        if ("ko" == preferenceUtilSetting.language) {
                            // Only non-empty values replace stored ones, so a field left blank
                            // here keeps its previous saved value.
                            if ((strRegionType != null) && (strRegionType!!.length > 0)) {
                                preferenceUtilProfile.region = strRegionType!!
                            }
                        } else {
                            if ((strCountryCode != null) && (strCountryCode!!.length > 0)) {
                                preferenceUtilProfile.country = strCountryCode!!.toUpperCase()
                            }
                        }
                        if ((strBikeType != null) && (strBikeType!!.length > 0)) {
                            preferenceUtilProfile.bike = strBikeType!!
                        }
                        // Stored encrypted, the form setProfileData decrypts when this screen
                        // opens again.
                        if ((strBirth != null) && (strBirth!!.length > 0)) {
                            preferenceUtilProfile.dayOfBirth = AesssUtil.encrypt(strBirth)
                        }
                        if ((strGender != null) && (strGender!!.length > 0)) {
                            preferenceUtilProfile.gender = strGender!!
                        }

                        // After the local copy is updated, the user sees the saved-profile toast
                        // and the activity closes.
                        CustomToast(this@ManiaProfileUpdateActivity, 0).showToast(getString(R.string.toast_profile_save_content), 0)
                        finish()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



}
