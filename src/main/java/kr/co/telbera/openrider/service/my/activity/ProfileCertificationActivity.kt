/*
 * Shows the phone number saved in the profile preferences. The certification button opens
 * CommonWebviewActivity with the certification URL and waits for a result. onCreate sets the
 * content view before the toolbar and body setup, because both look up views by id. When the web
 * view returns RESULT_OK under request code 149, its data intent is passed on unchanged as this
 * activity's own result and the screen closes; any other outcome leaves it open.
 */
package kr.co.telbera.openrider.service.my.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.activities.CommonWebviewActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile

class ProfileCertificationActivity : BaseAppCompatActivity() {

    // region [Override Method]
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_certification)

        setLayoutActionbar()
        setLayoutActivity()
    }
    // endregion

    // region [Activity Method]
    fun setLayoutActionbar() {
        // The toolbar has its own back button and title text view, so the built-in title and up
        // arrow are turned off after it becomes the support action bar.
        val actionBarToolbar = findViewById<View>(R.id.actionbar_toolbar) as Toolbar
        (actionBarToolbar.findViewById<View>(R.id.toolbar_back) as ImageButton)
            .setOnClickListener { finish() }
        (actionBarToolbar.findViewById<View>(R.id.toolbar_title) as TextView)
            .text = "휴대폰 번호 변경"
        setSupportActionBar(actionBarToolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity() {
        val tvPhone: TextView = findViewById<View>(R.id.profile_certification_tv_number) as TextView
        tvPhone.text = PreferenceUtilProfile(this).phoneNumber

        val btCertification: Button = findViewById(R.id.profile_certification_bt_certification)
        btCertification.setOnClickListener {
            try {
                val intent = Intent(this, CommonWebviewActivity::class.java)
                intent.putExtra("url", OpenriderConstants.AppUrl.Certification.certification())
                // 149 must match the request code checked in onActivityResult.
                startActivityForResult(intent, 149)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    // endregion

    // region [Override Method]
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 149 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
    // endregion
}
