package kr.co.telbera.openrider.service.my.activity

import android.os.Bundle
import android.webkit.WebViewClient

import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.databinding.ActivityCenterDetailWebviewBinding

/**
 * 센터소식 / FAQ 상세: shows one news item or FAQ answer (CenterNewsActivity, CenterFaqActivity) as a web page
 * under its title, with the extras "title", "url" and "date" (news only). Like CenterLegalWebviewActivity it sends
 * the app language as Accept-Language.
 */
class CenterDetailWebviewActivity : BaseAppCompatActivity() {
    private lateinit var binding: ActivityCenterDetailWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCenterDetailWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.actionbarMenu.toolbarBack.setOnClickListener { finish() }
        // The same "title" extra fills both the toolbar and the page heading.
        binding.actionbarMenu.toolbarTitle.text = intent.getStringExtra("title")
        setSupportActionBar(binding.actionbarMenu.actionbarToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.centerDetailTvTitle.text = intent.getStringExtra("title")
        // News passes a date and FAQ does not, so a missing date shows as empty text.
        binding.centerDetailTvDate.text = intent.getStringExtra("date") ?: ""

        binding.centerDetailWvContent.settings.javaScriptEnabled = true
        binding.centerDetailWvContent.settings.allowFileAccess = false
        // With a WebViewClient set, links open inside this WebView instead of a browser.
        binding.centerDetailWvContent.webViewClient = WebViewClient()
        // The Accept-Language header is sent with this first load.
        binding.centerDetailWvContent.loadUrl(
            intent.getStringExtra("url") ?: "",
            mapOf("Accept-Language" to PreferenceUtilSetting(this).language)
        )
    }
}
