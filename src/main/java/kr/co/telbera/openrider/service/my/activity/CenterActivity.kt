/*
 * Shows the customer-center menu: a toolbar with a back button and a fixed title, plus two rows
 * that open the FAQ and legal screens. onCreate inflates the layout first, because both setup
 * methods look up views in it.
 */
package kr.co.telbera.openrider.service.my.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity

class CenterActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_center)

        setLayoutActionbar()
        setLayoutActivity()
    }

    // set layout in actionbar
    fun setLayoutActionbar() {
        val toolbar = findViewById<View>(R.id.actionbar_toolbar) as Toolbar

        // setting back
        val ibBack = toolbar.findViewById<View>(R.id.toolbar_back) as ImageButton
        // Closes this menu and returns to the screen that opened it.
        ibBack.setOnClickListener { v -> finish() }

        // setting title
        val tvTitle = toolbar.findViewById<View>(R.id.toolbar_title) as TextView
        tvTitle.text = "고객센터"

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        // The default title and up arrow are turned off so only the toolbar's custom TextView and
        // back button show.
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    //set layout in activity
    fun setLayoutActivity() {
        //FAQ
        findViewById<View>(R.id.center_rlayout_faq).setOnClickListener {
            // Each row opens its screen with an explicit intent that has no extras. If
            // startActivity throws, the error is only printed and this menu stays open.
            try {
                val centerFaqActivityIntent = Intent(this, CenterFaqActivity::class.java)
                startActivity(centerFaqActivityIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //LEGAL
        findViewById<View>(R.id.center_rlayout_legal).setOnClickListener {
            // Works the same as the FAQ row, but opens CenterLegalActivity.
            try {
                val centerLegalActivityIntent = Intent(this, CenterLegalActivity::class.java)
                startActivity(centerLegalActivityIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
