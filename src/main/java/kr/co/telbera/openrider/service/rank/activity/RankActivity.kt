/*
 * Shows a ranking screen whose three pages (distance, duration and average speed) sit in a
 * ViewPager under three tab layouts. The starting page comes from the intent extra "indexTab". Tab
 * clicks set the pager's current item, and page selection calls setLayoutTab, which keeps the tab
 * highlight in step with the pager. The fragments live in arrFragments, and the adapter overwrites
 * each slot with the fragment the FragmentManager actually attaches.
 */
package kr.co.telbera.openrider.service.rank.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.service.rank.dialog.DialogRankPremium
import kr.co.telbera.openrider.service.rank.fragment.RankDistanceFragment
import kr.co.telbera.openrider.service.rank.fragment.RankDurationFragment
import kr.co.telbera.openrider.service.rank.fragment.RankSpeedAvgFragment

class RankActivity : BaseAppCompatActivity() {

    // vp, fragment
    private lateinit var vpRank: ViewPager
    private lateinit var fragmentRankDistance: RankDistanceFragment
    private lateinit var fragmentRankDuration: RankDurationFragment
    private lateinit var fragmentRankSpeedAvg: RankSpeedAvgFragment

    /**
     * Slot order is fixed: 0 is distance, 1 is duration and 2 is average speed. The dialog
     * callback and the tab clicks rely on this order through index casts and page numbers.
     */
    private val arrFragments = arrayOfNulls<BaseFragment>(3)
    private lateinit var rLayoutDistance: RelativeLayout
    private lateinit var rLayoutDuration: RelativeLayout
    private lateinit var rLayoutSpeedAvg: RelativeLayout

    /**
     * Used for the first tab highlight and the first page. setLayoutTab highlights no tab for
     * values outside 0 to 2, while ViewPager clamps the page into range.
     */
    private var nIndexTab = 0

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rank)

        // Must run before setLayoutActivity, which reads nIndexTab.
        this.getIntentData(intent)
        this.setLayoutActionbar()
        this.setLayoutActivity()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // For request code 13 or 63 with RESULT_OK, the data is passed back to this screen's
        // caller and the screen closes. Any other result only goes to super.
        if (13 == requestCode || 63 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // - 초기 설정
    //  - intent data
    private fun getIntentData(intent: Intent) {

        try {
            // getIntExtra returns 0 when the extra is absent, so the distance tab is the default.
            nIndexTab = intent.getIntExtra("indexTab", 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // - 액션바 setting
    fun setLayoutActionbar() {

        // - title, background
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)

        // - back button
        val ibtnBack = toolbar.findViewById<ImageButton>(R.id.toolbar_back)
        ibtnBack.setOnClickListener { finish() }

        // - title
        val txtTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        txtTitle.text = getString(R.string.menu_rank)

        // - set action bar
        setSupportActionBar(toolbar)
        val actionbar = supportActionBar
        if (actionbar != null) {
            // The toolbar's own TextView shows the title, so the built-in up arrow and title are
            // hidden.
            actionbar.setDisplayHomeAsUpEnabled(false)
        }
        actionbar?.setDisplayShowTitleEnabled(false)
    }

    // - 메인 레이아웃 설정
    fun setLayoutActivity() {

        // rlayout tab
        rLayoutDistance = findViewById(R.id.rank_rlayout_tab_distance)
        rLayoutDuration = findViewById(R.id.rank_rlayout_tab_duration)
        rLayoutSpeedAvg = findViewById(R.id.rank_rlayout_tab_speed_avg)

        // fragment
        this.fragmentRankDistance = RankDistanceFragment.newInstance()
        this.fragmentRankDuration = RankDurationFragment.newInstance()
        this.fragmentRankSpeedAvg = RankSpeedAvgFragment.newInstance()
        this.arrFragments[0] = fragmentRankDistance
        this.arrFragments[1] = fragmentRankDuration
        this.arrFragments[2] = fragmentRankSpeedAvg

        // vp
        vpRank = findViewById(R.id.rank_vp_rank)
        vpRank.overScrollMode = View.OVER_SCROLL_NEVER
        // The adapter is set before any currentItem assignment below, so those calls have pages to
        // select.
        vpRank.adapter = RankViewPagerAdapter(supportFragmentManager)

        // With three pages, a limit of 3 keeps every page alive, so the fragments in arrFragments
        // stay attached while the user swipes.
        vpRank.offscreenPageLimit = 3
        vpRank.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) { setLayoutTab(position) }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        // - init onClick Event
        this.rLayoutDistance.setOnClickListener { this.vpRank.currentItem = 0 }
        this.rLayoutDuration.setOnClickListener { this.vpRank.currentItem = 1 }
        this.rLayoutSpeedAvg.setOnClickListener { this.vpRank.currentItem = 2 }
        // Called directly because assigning index 0 when 0 is already current fires no
        // onPageSelected, which would leave every tab unhighlighted.
        this.setLayoutTab(nIndexTab)
        vpRank.currentItem = nIndexTab
    }

    // - rank premium
    private fun rankPremium() {
        try {
            // After the dialog's callback runs, all three pages reload their data. The casts only
            // succeed while the slot order matches the fragment types.
            val dialogRankPremium = DialogRankPremium(this) {
                (arrFragments[0] as RankDistanceFragment).loadDataFragment()
                (arrFragments[1] as RankDurationFragment).loadDataFragment()
                (arrFragments[2] as RankSpeedAvgFragment).loadDataFragment()
            }
            dialogRankPremium.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // - set tab selected
    fun setLayoutTab(position: Int) {
        // For positions 0 to 2, exactly one tab is marked selected.
        this.rLayoutDistance.isSelected = position == 0
        this.rLayoutDuration.isSelected = position == 1
        this.rLayoutSpeedAvg.isSelected = position == 2
    }

    // - vp adapter
    inner class RankViewPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        override fun getItem(index: Int): Fragment {
            // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for
            // this position yet.
            return arrFragments[index]!!
        }

        override fun instantiateItem(container: ViewGroup, index: Int): Any {
            val fragment = super.instantiateItem(container, index)
            // After the activity is recreated, super can return a restored fragment instead of the
            // new instance. Storing it lets loadDataFragment reach the page the user actually
            // sees.
            arrFragments[index] = fragment as BaseFragment
            return fragment
        }

        override fun getCount(): Int {
            return arrFragments.size
        }

        override fun getPageTitle(index: Int): CharSequence {
            // Titles are not shown, because the RelativeLayouts act as the tabs.
            return "Unknown"
        }
    }

}
