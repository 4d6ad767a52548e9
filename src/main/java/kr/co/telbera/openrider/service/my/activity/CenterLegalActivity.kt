/*
 * Shows a menu of five legal documents, and each row opens that document in
 * CenterLegalWebviewActivity. The row passes two intent extras: a localized title under
 * "legalName" and a URL under "legalUrl". onCreate inflates the layout first, then sets up the
 * toolbar and then the rows. Both setup steps look up views in that layout. Each row's title
 * string is read from resources when the row is clicked.
 */
package kr.co.telbera.openrider.service.my.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants

class CenterLegalActivity : BaseAppCompatActivity() {

    private lateinit var rLayoutTerms: RelativeLayout
    private lateinit var rLayoutPrivacy: RelativeLayout
    private lateinit var rLayoutLocation: RelativeLayout
    private lateinit var rLayoutLicense: RelativeLayout
    private lateinit var rLayoutPublic: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_center_legal)

        // Both calls use findViewById, so they must stay after setContentView, or the view lookups
        // find nothing.
        setLayoutActionbar()
        setLayoutActivity()

    }

    // 내정보 설정 액션바
    fun setLayoutActionbar() {

        // The back button only finishes this screen. The support action bar's own up arrow and
        // title are then hidden, so only the custom toolbar_title text shows.
        val toolbar = findViewById<View>(R.id.actionbar_toolbar) as Toolbar
        val btnBack: ImageButton = toolbar.findViewById(R.id.toolbar_back) as ImageButton
        btnBack.setOnClickListener { finish() }
        val title = toolbar.findViewById<View>(R.id.toolbar_title) as TextView
        title.text = getString(R.string.setting_legal_title)
        setSupportActionBar(toolbar)
        val ab = getSupportActionBar()
        ab?.setDisplayHomeAsUpEnabled(false)
        ab?.setDisplayShowTitleEnabled(false)
    }

    // 내정보 설정 레이아웃
    fun setLayoutActivity() {
        // The five rows repeat one pattern: look up the row, then attach a click listener that
        // pairs a string resource with the matching OpenriderConstants.AppUrl.Legal URL.
        rLayoutTerms = findViewById<RelativeLayout>(R.id.center_legal_rlayout_terms)
        rLayoutTerms.setOnClickListener {
            val strLegalName = getString(R.string.setting_legal_terms)
            moveLegalWebview(strLegalName, OpenriderConstants.AppUrl.Legal.terms())
        }

        rLayoutPrivacy = findViewById<RelativeLayout>(R.id.center_legal_rlayout_privacy)
        rLayoutPrivacy.setOnClickListener {
            val strLegalName = getString(R.string.setting_legal_privacy)
            moveLegalWebview(strLegalName, OpenriderConstants.AppUrl.Legal.privacy())
        }

        rLayoutLocation = findViewById<RelativeLayout>(R.id.center_legal_rlayout_location)
        rLayoutLocation.setOnClickListener {
            val strLegalName = getString(R.string.setting_legal_location)
            moveLegalWebview(strLegalName, OpenriderConstants.AppUrl.Legal.location())
        }

        rLayoutLicense = findViewById<RelativeLayout>(R.id.center_legal_rlayout_license)
        rLayoutLicense.setOnClickListener {
            val strLegalName = getString(R.string.setting_legal_license)
            moveLegalWebview(strLegalName, OpenriderConstants.AppUrl.Legal.license())
        }

        rLayoutPublic = findViewById<RelativeLayout>(R.id.center_legal_rlayout_public)
        rLayoutPublic.setOnClickListener {
            val strLegalName = getString(R.string.setting_legal_public)
            moveLegalWebview(strLegalName, OpenriderConstants.AppUrl.Legal.public_())
        }
    }


    /**
     * The keys "legalName" and "legalUrl" must match the ones read in
     * CenterLegalWebviewActivity.getIntentData. A missing URL there reaches a non-null assertion
     * and throws.
     */
    private fun moveLegalWebview(strLegalName: String, strLegalUrl: String) {
        val intent = Intent(this, CenterLegalWebviewActivity::class.java)
        intent.putExtra("legalName", strLegalName)
        intent.putExtra("legalUrl", strLegalUrl)
        startActivity(intent)
    }

}
