/*
 * Full-screen activity that shows four group course page fragments in a ViewPager, with a matching
 * row of tab layouts, held by the activity's own fragment manager. onCreate sets the layout, hides
 * the action bar, and then wires the tabs, pages and adapter in setLayoutActivity. Each page
 * change, from a swipe or a tab tap, goes through onPageSelected to setLayoutTab. When a child
 * activity started with request code 175 returns RESULT_OK, its data is passed back to this
 * activity's caller and this activity closes.
 */
package kr.co.telbera.openrider.service.group.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.service.group.fragment.GroupCourseAroundFragment
import kr.co.telbera.openrider.service.group.fragment.GroupCourseBestFragment
import kr.co.telbera.openrider.service.group.fragment.GroupCourseNewFragment
import kr.co.telbera.openrider.service.group.fragment.GroupCourseThemeFragment

class GroupCourseActivity : BaseAppCompatActivity() {

    private var fragmentCourseBest: GroupCourseBestFragment? = null
    private var fragmentCourseNew: GroupCourseNewFragment? = null
    private var fragmentCourseAround: GroupCourseAroundFragment? = null
    private var fragmentCourseTheme: GroupCourseThemeFragment? = null

    private var rLayoutBest: RelativeLayout? = null
    private var rLayoutNew: RelativeLayout? = null
    private var rLayoutAround: RelativeLayout? = null
    private var rLayoutTheme: RelativeLayout? = null
    private lateinit var vpCourse: ViewPager

    /**
     * Pages by position. The tab listeners and setLayoutTab use the same 0 to 3 indices, and the
     * array size is the adapter's page count.
     */
    private val arrFragments = arrayOfNulls<BaseFragment>(4)

    /**
     * Position of the page shown first.
     */
    private var nIndexTab = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content must be set before setLayoutActivity looks up views by id, or findViewById
        // finds nothing.
        setContentView(R.layout.activity_group_course)

        setLayoutActionbar()
        setLayoutActivity()
    }

    override fun onActivityResult(nRequestCode: Int, nResultCode: Int, data: Intent?) {
        super.onActivityResult(nRequestCode, nResultCode, data)

        // Other request codes, or a cancelled result, leave this activity open.
        if (175 == nRequestCode && Activity.RESULT_OK == nResultCode) {

            // Forwards the child's Intent unchanged, so this activity's caller receives the same
            // extras.
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    fun setLayoutActionbar() {
        try {

            // The ?. skips the hide when no action bar is attached.
            supportActionBar?.hide()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setLayoutActivity() {
        // Closes without setting a result, so the caller sees RESULT_CANCELED.
        findViewById<ImageButton>(R.id.group_course_ib_back).setOnClickListener { finish() }

        rLayoutBest = findViewById(R.id.group_course_rlayout_tab_best)
        rLayoutNew = findViewById(R.id.group_course_rlayout_tab_new)
        rLayoutAround = findViewById(R.id.group_course_rlayout_tab_around)
        rLayoutTheme = findViewById(R.id.group_course_rlayout_tab_theme)

        fragmentCourseBest = GroupCourseBestFragment.newInstance()
        fragmentCourseNew = GroupCourseNewFragment.newInstance()
        fragmentCourseAround = GroupCourseAroundFragment.newInstance()
        fragmentCourseTheme = GroupCourseThemeFragment.newInstance()

        // Filled before the adapter is attached below, so getItem's non-null assertion holds.
        arrFragments[0] = fragmentCourseBest
        arrFragments[1] = fragmentCourseNew
        arrFragments[2] = fragmentCourseAround
        arrFragments[3] = fragmentCourseTheme

        vpCourse = findViewById(R.id.group_course_vp_course)

        vpCourse.overScrollMode = View.OVER_SCROLL_NEVER

        // The pages belong to the activity's fragment manager, not to a parent fragment.
        vpCourse.adapter = CourseViewPagerAdapter(supportFragmentManager)
        // With four pages, a limit of 4 keeps all of them alive once created.
        vpCourse.offscreenPageLimit = 4
        vpCourse.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(nPosition: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Fires for swipes and for the tab clicks below, which only set currentItem.
            override fun onPageSelected(nPosition: Int) = setLayoutTab(nPosition)
        })

        rLayoutBest!!.setOnClickListener { vpCourse.currentItem = 0 }

        rLayoutNew!!.setOnClickListener { vpCourse.currentItem = 1 }

        rLayoutAround!!.setOnClickListener { vpCourse.currentItem = 2 }

        rLayoutTheme!!.setOnClickListener { vpCourse.currentItem = 3 }

        // onPageSelected does not fire when the pager is already on the requested item, so this
        // direct call marks the tab when the index is 0.
        setLayoutTab(nIndexTab)
        vpCourse.setCurrentItem(nIndexTab, true)
    }

    /**
     * Exactly one tab is selected for positions 0 to 3. Any other value clears all four.
     */
    private fun setLayoutTab(nPosition: Int) {
        rLayoutBest!!.isSelected = nPosition == 0
        rLayoutNew!!.isSelected = nPosition == 1
        rLayoutAround!!.isSelected = nPosition == 2
        rLayoutTheme!!.isSelected = nPosition == 3
    }

    inner class CourseViewPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

        /**
         * Called only for positions the fragment manager does not already hold.
         */
        override fun getItem(nPosition: Int): Fragment {
            return arrFragments[nPosition]!!
        }

        override fun getCount(): Int {
            return arrFragments.size
        }

        /**
         * Returns the same text for every position.
         */
        override fun getPageTitle(nPosition: Int): CharSequence {
            return "Unknown"
        }
    }
}
