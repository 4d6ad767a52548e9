/*
 * Lets the user type a 12-character redeem code into an EditText that is mirrored, one character
 * per slot, into twelve TextViews. The OK button sends the code through CouponAsync, which calls
 * ManiaService.Coupon off the UI thread. On the UI thread it then stores the returned mania flag
 * and end date in the profile preferences. If the flag is "Y", the activity finishes with
 * RESULT_OK. Otherwise any server "message" is shown as a toast and the screen stays open.
 */
package kr.co.telbera.openrider.service.mania.activity

import android.app.Activity
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilAds
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.mania.service.ManiaService
import org.json.JSONObject

class ManiaRedeemCodeActivity : BaseAppCompatActivity() {

    /**
     * The typed code lives here; the slot TextViews only display it.
     */
    private lateinit var etRedaeemCode: EditText
    /**
     * Assigned after the text watcher is registered but within the same setLayoutActivity call.
     * The watcher dereferences it with !!, so it must be filled before the first text change.
     */
    private var arrTvRedeemCode: Array<TextView?>? = null
    private lateinit var btOk: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mania_redeem_code)

        setLayoutActionbar()
        setLayoutActivity()
    }

    // Actionbar Back버튼 클릭시
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    fun setLayoutActionbar() {
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = this.getString(R.string.mania_ab_redeem)
    }

    fun setLayoutActivity() {
        etRedaeemCode = findViewById(R.id.mania_redeem_code_et_code)
        etRedaeemCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Rebuilds all 12 slots from the full text on every change. For example, "AB3" shows
            // A, B and 3 in slots 0 to 2 and "-" in slots 3 to 11. Characters past the twelfth are
            // never displayed. An empty field gives the same all-"-" result through the else
            // branch.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val strCoupon = etRedaeemCode.text.toString()
                val nCouponLength = strCoupon.length
                if (nCouponLength > 0) {
                    val sb = StringBuilder(strCoupon)
                    for (i in 0..11) {
                        arrTvRedeemCode!![i]?.text = if (i < sb.length) sb[i].toString() else "-"
                    }
                } else {
                    for (i in 0..11) {
                        arrTvRedeemCode!![i]?.text = "-"
                    }

                }
            }
        })

        // Index i is bound to the view id ending in _code_i, matching the 0..11 loops in the
        // watcher.
        arrTvRedeemCode = arrayOfNulls(12)
        arrTvRedeemCode!![0]= findViewById(R.id.mania_redeem_code_tv_code_0)
        arrTvRedeemCode!![1]= findViewById(R.id.mania_redeem_code_tv_code_1)
        arrTvRedeemCode!![2]= findViewById(R.id.mania_redeem_code_tv_code_2)
        arrTvRedeemCode!![3]= findViewById(R.id.mania_redeem_code_tv_code_3)
        arrTvRedeemCode!![4]= findViewById(R.id.mania_redeem_code_tv_code_4)
        arrTvRedeemCode!![5]= findViewById(R.id.mania_redeem_code_tv_code_5)
        arrTvRedeemCode!![6]= findViewById(R.id.mania_redeem_code_tv_code_6)
        arrTvRedeemCode!![7]= findViewById(R.id.mania_redeem_code_tv_code_7)
        arrTvRedeemCode!![8]= findViewById(R.id.mania_redeem_code_tv_code_8)
        arrTvRedeemCode!![9]= findViewById(R.id.mania_redeem_code_tv_code_9)
        arrTvRedeemCode!![10]= findViewById(R.id.mania_redeem_code_tv_code_10)
        arrTvRedeemCode!![11]= findViewById(R.id.mania_redeem_code_tv_code_11)

        for (tvRedeemCode in arrTvRedeemCode!!) {
            // Touching any slot moves focus to the EditText and forces the soft keyboard open.
            // Returning false leaves the touch unconsumed for the view's normal handling.
            tvRedeemCode?.setOnTouchListener { v: View?, event: MotionEvent? ->
                etRedaeemCode.requestFocus()
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
                false
            }
        }

        btOk= findViewById(R.id.mania_redeem_code_bt)
        btOk.setOnClickListener{ v: View? ->
            val strCoupon = etRedaeemCode.text.toString()
            // Codes shorter than 12 characters are ignored without feedback. Longer ones are sent
            // whole, even though only the first 12 are shown.
            if (strCoupon.length >= 12) {
                CouponAsync().execute(strCoupon)
            }
        }
    }

    /**
     * onPreExecute shows a progress dialog on the UI thread. doInBackground builds the request
     * with uuid and couponCode. onPostExecute parses the reply and then always attempts to dismiss
     * the dialog.
     */
    inner class CouponAsync: AsyncTask<String?, Void?, JSONObject>(){

        /**
         * Created with the task on the UI thread; the uuid is read in the background and the mania
         * fields are written back in onPostExecute.
         */
        private val preferenceUtilProfile: PreferenceUtilProfile = PreferenceUtilProfile(this@ManiaRedeemCodeActivity)
        private var dialogProgress: DialogProgress? = null

        override fun onPreExecute() {
            dialogProgress = DialogProgress(this@ManiaRedeemCodeActivity)
            dialogProgress!!.show()
        }

        override fun doInBackground(vararg params: String?): JSONObject {
            val couponCode = params[0]
            val maniaService= ManiaService(this@ManiaRedeemCodeActivity)
            val arguments= JSONObject()
            // Any exception while building or sending the request leaves this empty object.
            // onPostExecute then finds no "result" and only dismisses the dialog.
            var resultJSON= JSONObject()

            try{
                arguments.put("uuid", preferenceUtilProfile.uuid)
                arguments.put("couponCode", couponCode)

                resultJSON= maniaService.Coupon(arguments)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            return resultJSON
        }

        /**
         * Success requires all of these: result true, a non-empty maniaInfo array, and a "mania"
         * field in its first element. Every branch that fails shows the server's "message" when it
         * has one. If "result" itself is missing, nothing is shown at all.
         */
        override fun onPostExecute(resultJSON: JSONObject) {
            try {
                if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                    if (resultJSON.getBoolean("result")) {
                        if (OpenriderUtil.isHasJSONData(resultJSON, "maniaInfo")) {
                            if (resultJSON.getJSONArray("maniaInfo").length() > 0) {
                                val jsonInfo = resultJSON.getJSONArray("maniaInfo").getJSONObject(0)
                                if (OpenriderUtil.isHasJSONData(jsonInfo, "mania")) {
                                    val strMania = jsonInfo.getString("mania")
                                    // The flag is saved before it is checked, so a value other
                                    // than "Y" is stored too.
                                    preferenceUtilProfile.mania = strMania
                                    // Defaults to an empty string, so a missing endDt overwrites
                                    // any previously saved end date instead of keeping it.
                                    var strMania_endDt = ""
                                    if (OpenriderUtil.isHasJSONData(jsonInfo, "endDt")) {
                                        strMania_endDt = jsonInfo.getString("endDt")
                                    }
                                    preferenceUtilProfile.maniaEndDt = strMania_endDt
                                    // Only "Y" counts as success here; the banner preference is
                                    // cleared and the caller receives RESULT_OK.
                                    if ("Y" == strMania) {
                                        PreferenceUtilAds(this@ManiaRedeemCodeActivity).banner = ""

                                        setResult(Activity.RESULT_OK)
                                        finish()
                                    } else {
                                        if (OpenriderUtil.isHasJSONData(resultJSON,"message")) {
                                            val strMessage = resultJSON.getString("message")
                                            CustomToast(this@ManiaRedeemCodeActivity, Toast.LENGTH_LONG).showToast(strMessage, 0)
                                        }
                                    }
                                } else {
                                    if (OpenriderUtil.isHasJSONData(resultJSON,"message")) {
                                        val strMessage = resultJSON.getString("message")
                                        CustomToast(this@ManiaRedeemCodeActivity, Toast.LENGTH_LONG).showToast(strMessage, 0)
                                    }
                                }
                            } else {
                                if (OpenriderUtil.isHasJSONData(resultJSON,"message")) {
                                    val strMessage = resultJSON.getString("message")
                                    CustomToast(this@ManiaRedeemCodeActivity, Toast.LENGTH_LONG).showToast(strMessage, 0)
                                }
                            }
                        } else {
                            if (OpenriderUtil.isHasJSONData(resultJSON,"message")) {
                                val strMessage = resultJSON.getString("message")
                                CustomToast(this@ManiaRedeemCodeActivity, Toast.LENGTH_LONG).showToast(strMessage, 0)
                            }
                        }
                    } else {
                        if (OpenriderUtil.isHasJSONData(resultJSON,"message")) {
                            val strMessage = resultJSON.getString("message")
                            CustomToast(this@ManiaRedeemCodeActivity, Toast.LENGTH_LONG).showToast(strMessage, 0)
                        }
                    }
                }
            }catch (e: java.lang.Exception){
                e.printStackTrace()
            }

            // This is kept outside the parsing try so that a JSON error still closes the dialog.
            // It also runs after finish() on the success path.
            try {
                if (dialogProgress != null && dialogProgress!!.isShowing) {
                    dialogProgress!!.dismiss()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}
