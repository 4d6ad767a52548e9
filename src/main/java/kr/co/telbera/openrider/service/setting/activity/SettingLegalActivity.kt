/*
 * Shows a list of legal documents. Each row opens CenterLegalWebviewActivity with a title string
 * and a URL from OpenriderConstants.AppUrl.Legal. onCreate inflates the layout, sets up the action
 * bar and wires the five rows' click handlers. Then hideLayoutLanguage shows the location and
 * public sections only when the stored language is "ko". The row fields are lateinit and assigned
 * only in setLayoutActivity.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.service.my.activity.CenterLegalWebviewActivity
import com.balysv.materialripple.MaterialRippleLayout

class SettingLegalActivity : BaseAppCompatActivity() {
    /**
     * 약관 디테일 화면으로 이동을 담당하는 버튼
     */
    private lateinit var mrLayoutTerms: MaterialRippleLayout

    /**
     * 개인정보 처리방침 화면으로 이동을 담당하는 버튼
     */
    private lateinit var mrLayoutPrivacy: MaterialRippleLayout

    /**
     * 위치정보 동의서 화면으로 이동을 담당하는 버튼
     */
    private lateinit var mrLayoutLocation: MaterialRippleLayout

    /**
     * 오픈소스 라이센스 화면으로 이동을 담당하는 버튼
     */
    private lateinit var mrLayoutLicense: MaterialRippleLayout

    /**
     * public 항목의 법적 고지 화면으로 이동을 담당하는 버튼
     */
    private lateinit var mrLayoutPublic: MaterialRippleLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_setting_legal)

        setLayoutActionbar()
        setLayoutActivity()
        // This runs after setContentView, because it looks up the two section containers in the
        // inflated layout.
        hideLayoutLanguage()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * 액션바 처리 메소드
     */
    fun setLayoutActionbar() {
        // Both apply blocks do nothing when supportActionBar is null, so a theme without an action
        // bar gets neither the up arrow nor the title.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }


        supportActionBar?.apply {
            title = getString(R.string.setting_legal_title)
        }
    }

    /**
     * UI 초기화 메소드
     */
    fun setLayoutActivity() {
        // 이용약관 처리
        mrLayoutTerms = (findViewById<View>(R.id.setting_legal_mrlayout_terms) as (MaterialRippleLayout)).apply {
            // getString and the URL function run inside the lambda, so they are evaluated at click
            // time, not when the listener is attached.
            setOnClickListener {
                moveLegalWebview(getString(R.string.setting_legal_terms),  OpenriderConstants.AppUrl.Legal.terms())
            }
        }

        // 개인정보 처리방침 처리
        mrLayoutPrivacy = (findViewById<View>(R.id.setting_legal_mrlayout_privacy) as (MaterialRippleLayout)).apply {
            setOnClickListener {
                moveLegalWebview(getString(R.string.setting_legal_privacy), OpenriderConstants.AppUrl.Legal.privacy())
            }
        }

        // 위치정보 약관 처리
        mrLayoutLocation = (findViewById<View>(R.id.setting_legal_mrlayout_location) as (MaterialRippleLayout)).apply {
            setOnClickListener {
                moveLegalWebview(getString(R.string.setting_legal_location), OpenriderConstants.AppUrl.Legal.location())
            }
        }


        // 오픈소스 라이센스 처리
        mrLayoutLicense = (findViewById<View>(R.id.setting_legal_mrlayout_license) as (MaterialRippleLayout)).apply {
            setOnClickListener {
                moveLegalWebview(getString(R.string.setting_legal_license), OpenriderConstants.AppUrl.Legal.license())
            }
        }


        // This listener is attached even when hideLayoutLanguage later hides its section. A GONE
        // view receives no clicks, so the row only works for "ko".
        mrLayoutPublic = (findViewById<View>(R.id.setting_legal_mrlayout_public) as (MaterialRippleLayout)).apply {
            setOnClickListener {
                moveLegalWebview(getString(R.string.setting_legal_public), OpenriderConstants.AppUrl.Legal.public())
            }
        }
    }

    /**
     * The title and URL are sent as extras under the keys "legalName" and "legalUrl". The
     * receiving screen must read exactly these keys.
     */
    private fun moveLegalWebview(strLegalName: String, strLegalUrl: String) {
        Intent(this, CenterLegalWebviewActivity::class.java).apply {
            putExtra("legalName", strLegalName)
            putExtra("legalUrl", strLegalUrl)
        }.also {
            // This screen is not finished, so pressing back on the web view returns here.
            startActivity(it)
        }
    }

    private fun hideLayoutLanguage() {
        val pUtil = PreferenceUtilSetting(this)
        val nation = pUtil.language

        // The !! throws if either container id is missing from the layout.
        val lLayoutLocation = findViewById<LinearLayout>(R.id.setting_legal_llayout_location)!!
        val lLayoutPublic = findViewById<LinearLayout>(R.id.setting_legal_llayout_public)!!

        // Only "ko" makes both sections visible. Every other stored value, the first branch
        // included, sets both to GONE, which also removes their space. For example, "ja" hides
        // both sections.
        if ("" == nation) {
            lLayoutLocation.visibility = View.GONE
            lLayoutPublic.visibility = View.GONE
        } else if ("ko" == nation) {
            lLayoutLocation.visibility = View.VISIBLE
            lLayoutPublic.visibility = View.VISIBLE
        } else {
            lLayoutLocation.visibility = View.GONE
            lLayoutPublic.visibility = View.GONE
        }
    }
}
