/*
 * Shows the friend screen as two swipeable pages, the friend list and the friend history list,
 * with two header tabs kept in step with the pager. onCreate inflates the layout, then sets up the
 * toolbar, then the pager and tabs. Tapping a tab moves the pager, and the page listener marks the
 * matching tab, so both paths end in setLayoutTab. When a result for either detail request code
 * comes back with RESULT_OK, it is passed to this screen's caller and the screen closes.
 */
package kr.co.telbera.openrider.service.friend.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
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
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.service.friend.fragment.FriendHistoryListFragment
import kr.co.telbera.openrider.service.friend.fragment.FriendListFragment

class FriendActivity : BaseAppCompatActivity() {
    private var fragmentFriendList: FriendListFragment? = null
    private var fragmentFriendHistoryList: FriendHistoryListFragment? = null

    /**
     * Pages by index: 0 is the friend list and 1 the history list. The adapter reads from this
     * array, so both slots must be filled before the adapter is set.
     */
    private val arrFragments: Array<BaseFragment?> = arrayOfNulls(2)
    private lateinit var rLayoutFriendList: RelativeLayout
    private lateinit var rLayoutFriendHistoryList: RelativeLayout
    /**
     * Index of the tab shown first; 0 opens on the friend list.
     */
    private var nIndexTab: Int = 0

    private lateinit var vpFriend: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend)

        getIntentData(intent)
        setLayoutActionbar()
        setLayoutActivity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both a matching request code and RESULT_OK are needed; the data Intent is forwarded
        // unchanged to this activity's caller and the activity finishes.
        if ((requestCode == OpenriderConstants.ActivityRequestCode.PROFILE_DETAIL_FRIEND || requestCode == OpenriderConstants.ActivityRequestCode.HISTORY_DETAIL_FOLLOW_HISTORY) && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
        // super is called in every case, including after finish(), so the base class still
        // receives the result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /** 액션바를 설정한다 */
    fun setLayoutActionbar() {
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)
        toolbar.findViewById<ImageButton>(R.id.toolbar_back).setOnClickListener { finish() }
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.menu_friend)
        setSupportActionBar(toolbar)
        // The built-in title and up arrow are hidden because the toolbar's own back button and
        // title view do these jobs.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /** 액티비티 레이아웃을 설정한다 */
    fun setLayoutActivity() {
        rLayoutFriendList = findViewById(R.id.friend_rlayout_tab_friend)
        rLayoutFriendHistoryList = findViewById(R.id.friend_rlayout_tab_history)

        // 슬라이드로 전환할 2개 탭의 프래그먼트를 초기화한다
        fragmentFriendList = FriendListFragment.newInstance()
        fragmentFriendHistoryList = FriendHistoryListFragment.newInstance()

        arrFragments[0] = fragmentFriendList
        arrFragments[1] = fragmentFriendHistoryList

        vpFriend = findViewById(R.id.friend_vp_friend)
        vpFriend.overScrollMode = View.OVER_SCROLL_NEVER
        vpFriend.adapter = FriendViewPagerAdapter(supportFragmentManager)
        // With only two pages, a limit of 2 keeps both fragments alive, so swiping back does not
        // rebuild either list.
        vpFriend.offscreenPageLimit = 2
        vpFriend.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                // Swipes and tab taps both arrive here, which keeps the highlighted tab matched to
                // the visible page.
                setLayoutTab(position)
            }
        })

        // Taps only move the pager; the highlight follows through onPageSelected.
        rLayoutFriendList.setOnClickListener { vpFriend.currentItem = 0 }
        rLayoutFriendHistoryList.setOnClickListener { vpFriend.currentItem = 1 }

        // Called directly so the starting tab is highlighted even if no page-change event fires
        // for the initial page.
        setLayoutTab(nIndexTab)
        vpFriend.currentItem = nIndexTab
    }

    fun setLayoutTab(position: Int) {
        // For position 0 or 1 exactly one tab is selected; any other value would clear both.
        rLayoutFriendList.isSelected = position == 0
        rLayoutFriendHistoryList.isSelected = position == 1
    }


    /** Intent 데이터를 받는다 */
    private fun getIntentData(intent: Intent) {
    }

    /**
     * Declared inner so it can read the activity's arrFragments.
     */
    inner class FriendViewPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        override fun getItem(index: Int): Fragment {
            // The !! throws if a slot is still null, so setLayoutActivity must fill both slots
            // before the pager asks for a page.
            return arrFragments[index]!!
        }
        override fun getCount(): Int {
            return arrFragments.size
        }
        override fun getPageTitle(index: Int): CharSequence {
            // Every page gets the same fixed title; the visible tab labels come from the layout's
            // own tab views.
            return "Unknown"
        }
    }
}
