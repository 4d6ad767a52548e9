/*
 * Lets the user choose the app language from fourteen rows and stores the choice through
 * PreferenceUtilSetting. onCreate inflates the layout and sets up the action bar.
 * setLayoutActivity then finds the fourteen ripple rows, registers this activity as their click
 * listener, fills ivsLanguageSelect with the matching check images and calls setLayoutLanguage.
 * setLayoutLanguage reads the stored code and makes exactly one check image visible. onClick
 * writes a code, refreshes the checks, returns RESULT_OK and closes the screen.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import com.balysv.materialripple.MaterialRippleLayout

/**
 * 언어 설정 화면
 *
 */
class SettingLanguageActivity : BaseAppCompatActivity(), View.OnClickListener {
    /**
     * Image view - language type checker (ui)
     */
    val ivsLanguageSelect = arrayOfNulls<ImageView>(14)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before setLayoutActivity runs, because every findViewById there
        // reads views from this inflated layout.
        setContentView(R.layout.activity_setting_language)

        setLayoutActionbar()
        setLayoutActivity()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The action bar's up arrow only closes this screen, with no result set, so the stored
            // language is left unchanged.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onClick(v: View) {
        // 일치하는 항목이 없으면 영어
        var strLang = "en"
        // Compares the clicked view's id with the fourteen check-image ids. An id not listed keeps
        // the default "en"; for example, an id equal to R.id.setting_language_iv_ja yields "ja".
        when (v.id) {
            R.id.setting_language_iv_en -> strLang = "en"
            R.id.setting_language_iv_ko -> strLang = "ko"
            R.id.setting_language_iv_es -> strLang = "es"
            R.id.setting_language_iv_ja -> strLang = "ja"
            R.id.setting_language_iv_de -> strLang = "de"
            R.id.setting_language_iv_ru -> strLang = "ru"
            R.id.setting_language_iv_fr -> strLang = "fr"
            R.id.setting_language_iv_cs -> strLang = "cs"
            R.id.setting_language_iv_pt -> strLang = "pt"
            R.id.setting_language_iv_it -> strLang = "it"
            R.id.setting_language_iv_nl -> strLang = "nl"
            R.id.setting_language_iv_hi -> strLang = "hi"
            // The Chinese codes use an underscore and an upper-case region, "zh_CN" and "zh_TW".
            // They must stay identical to the strings compared in setLayoutLanguage, or the check
            // mark falls back to English.
            R.id.setting_language_iv_zh_cn -> strLang = "zh_CN"
            R.id.setting_language_iv_zh_tw -> strLang = "zh_TW"
        }

        // A fresh PreferenceUtilSetting is built for each access. The setLayoutLanguage call below
        // builds its own and reads back the value written here.
        val pUtil = PreferenceUtilSetting(this)
        pUtil.language = strLang

        setLayoutLanguage()
        // RESULT_OK tells the activity that started this one that a language was stored, if it
        // asked for a result. finish then closes this screen right away.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * 액션바 처리 메소드
     */
    fun setLayoutActionbar() {
        val actionBar = supportActionBar
        // supportActionBar is null when the theme has no action bar. In that case both the up
        // arrow and the title are skipped.
        actionBar?.setDisplayHomeAsUpEnabled(true)

        if (actionBar != null) {
            actionBar!!.title = getString(R.string.setting_locale_title)
        }
    }

    /**
     * UI 초기화 메소드
     */
    fun setLayoutActivity() {
        // The rows are kept only in this local array, because they are needed just long enough to
        // attach this activity as their click listener.
        val listRippleView = arrayOfNulls<MaterialRippleLayout>(14)
        listRippleView[0] = findViewById(R.id.setting_language_mrlayout_en) as MaterialRippleLayout?
        listRippleView[1] = findViewById(R.id.setting_language_mrlayout_ko) as MaterialRippleLayout?
        listRippleView[2] = findViewById(R.id.setting_language_mrlayout_es) as MaterialRippleLayout?
        listRippleView[3] = findViewById(R.id.setting_language_mrlayout_ja) as MaterialRippleLayout?
        listRippleView[4] = findViewById(R.id.setting_language_mrlayout_de) as MaterialRippleLayout?
        listRippleView[5] = findViewById(R.id.setting_language_mrlayout_ru) as MaterialRippleLayout?
        listRippleView[6] = findViewById(R.id.setting_language_mrlayout_fr) as MaterialRippleLayout?
        listRippleView[7] = findViewById(R.id.setting_language_mrlayout_cs) as MaterialRippleLayout?
        listRippleView[8] = findViewById(R.id.setting_language_mrlayout_pt) as MaterialRippleLayout?
        listRippleView[9] = findViewById(R.id.setting_language_mrlayout_it) as MaterialRippleLayout?
        listRippleView[10] = findViewById(R.id.setting_language_mrlayout_nl) as MaterialRippleLayout?
        listRippleView[11] = findViewById(R.id.setting_language_mrlayout_hi) as MaterialRippleLayout?
        listRippleView[12] = findViewById(R.id.setting_language_mrlayout_zh_tw) as MaterialRippleLayout?
        listRippleView[13] = findViewById(R.id.setting_language_mrlayout_zh_cn) as MaterialRippleLayout?

        for (i in listRippleView.indices) {
            // The !! throws a NullPointerException if any of the fourteen row ids is missing from
            // the layout.
            listRippleView[i]!!.setOnClickListener(this)
        }

        // The slot order must match the index chain in setLayoutLanguage. zh_tw takes slot 12 and
        // zh_cn slot 13 here, the reverse of their order in onClick.
        ivsLanguageSelect[0] = findViewById(R.id.setting_language_iv_en) as ImageView?
        ivsLanguageSelect[1] = findViewById(R.id.setting_language_iv_ko) as ImageView?
        ivsLanguageSelect[2] = findViewById(R.id.setting_language_iv_es) as ImageView?
        ivsLanguageSelect[3] = findViewById(R.id.setting_language_iv_ja) as ImageView?
        ivsLanguageSelect[4] = findViewById(R.id.setting_language_iv_de) as ImageView?
        ivsLanguageSelect[5] = findViewById(R.id.setting_language_iv_ru) as ImageView?
        ivsLanguageSelect[6] = findViewById(R.id.setting_language_iv_fr) as ImageView?
        ivsLanguageSelect[7] = findViewById(R.id.setting_language_iv_cs) as ImageView?
        ivsLanguageSelect[8] = findViewById(R.id.setting_language_iv_pt) as ImageView?
        ivsLanguageSelect[9] = findViewById(R.id.setting_language_iv_it) as ImageView?
        ivsLanguageSelect[10] = findViewById(R.id.setting_language_iv_nl) as ImageView?
        ivsLanguageSelect[11] = findViewById(R.id.setting_language_iv_hi) as ImageView?
        ivsLanguageSelect[12] = findViewById(R.id.setting_language_iv_zh_tw) as ImageView?
        ivsLanguageSelect[13] = findViewById(R.id.setting_language_iv_zh_cn) as ImageView?

        setLayoutLanguage()
    }

    /**
     * 언어 설정 UI 초기화 메소드
     */
    fun setLayoutLanguage() {
        val pUtil = PreferenceUtilSetting(this)
        val lang = pUtil.language
        // The index starts at 0, so a stored value that matches none of the fourteen codes shows
        // the English check.
        var index = 0

        if ("en" == lang) {   // 영어
            index = 0
        } else if ("ko" == lang) { // 한국어
            index = 1
        } else if ("es" == lang) { // 스페인어
            index = 2
        } else if ("ja" == lang) { // 일본어
            index = 3
        } else if ("de" == lang) { // 독일어
            index = 4
        } else if ("ru" == lang) { // 러시아어
            index = 5
        } else if ("fr" == lang) { // 프랑스어
            index = 6
        } else if ("cs" == lang) { // 체코어
            index = 7
        } else if ("pt" == lang) { // 포루투갈어
            index = 8
        } else if ("it" == lang) { // 이탈리아어
            index = 9
        } else if ("nl" == lang) { // 네덜란드어
            index = 10
        } else if ("hi" == lang) { // 힌디어
            index = 11
        } else if ("zh_TW" == lang) { // 중국어(대만)
            index = 12
        } else if ("zh_CN" == lang) { // 중국어(간체)
            index = 13
        }

        // Exactly one slot is made visible. INVISIBLE, rather than GONE, keeps each image's space,
        // so the rows do not shift. For example, a stored "ja" gives index 3, which shows slot 3
        // and hides the other thirteen.
        for (i in ivsLanguageSelect.indices) {
            if (i == index) {
                ivsLanguageSelect[i]!!.visibility = View.VISIBLE
            } else {
                ivsLanguageSelect[i]!!.visibility = View.INVISIBLE
            }
        }
    }
}
