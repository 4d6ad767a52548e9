/*
 * Reads the theme's seq and name from the intent, then builds three fragments for one ViewPager
 * and three tab layouts that mirror its position. In onCreate, getIntentData must run before
 * setLayoutActionbar and setLayoutActivity, because both use the extras. Selecting a page, by
 * swipe or by tapping a tab, marks the tab and asks that page's fragment to load its data. Result
 * 52 from a course map is passed back to the caller and the screen closes.
 */
package kr.co.telbera.openrider.service.course.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.service.course.fragment.ThemeCourseAroundFragment
import kr.co.telbera.openrider.service.course.fragment.ThemeCourseBestFragment
import kr.co.telbera.openrider.service.course.fragment.ThemeCourseNewFragment

/**
 * The courses of one theme (extras themeSeq, themeName) in three tabs: best, new and around; a course opens its map.
 */
class ThemeCourseActivity : BaseAppCompatActivity() {
    private var strThemeSeq: String? = null
    private var strThemeName: String? = null

    /**
     * Holds the pages by position. The adapter overwrites each slot with the fragment the
     * FragmentManager hands out, which after re-creation can be a restored instance rather than
     * the newInstance one.
     */
    private lateinit var arrFragments: Array<Fragment?>
    private lateinit var fragmentThemeCourseBest: ThemeCourseBestFragment
    private lateinit var fragmentThemeCourseNew: ThemeCourseNewFragment
    private lateinit var fragmentThemeCourseAround: ThemeCourseAroundFragment

    private lateinit var rLayoutThemeBest: RelativeLayout
    private lateinit var rLayoutThemeNew: RelativeLayout
    private lateinit var rLayoutThemeAround: RelativeLayout

    private lateinit var vpThemeCourse: ViewPager

    inner class CourseViewPagerAdapter (fragmentManager: FragmentManager): FragmentPagerAdapter(fragmentManager) {
        override fun getItem(index: Int): Fragment {
            // !! throws on an empty slot; setLayoutActivity fills all three slots before it sets
            // the adapter.
            return arrFragments[index]!!
        }

        override fun getCount(): Int {
            return arrFragments.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // super reuses a fragment the manager already holds for this position, so storing it
            // keeps onPageSelected talking to the fragment on screen.
            val fragment = super.instantiateItem(container, position) as Fragment
            arrFragments[position] = fragment
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return "Unknown"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_theme_course)

        val intent: Intent = getIntent()
        getIntentData(intent)

        setLayoutActionbar()
        setLayoutActivity()
    }

    /** A course picked to ride (CourseMapActivity, 52) is passed on to this screen's caller, as FriendActivity does. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled result, keeps this screen open.
        if (requestCode == 52 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun setLayoutActionbar() {
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // A missing themeName extra leaves the title null.
        supportActionBar!!.title = strThemeName
    }

    fun setLayoutActivity() {
        rLayoutThemeBest = findViewById(R.id.theme_course_rlayout_tab_best) as RelativeLayout
        rLayoutThemeNew = findViewById(R.id.theme_course_rlayout_tab_new) as RelativeLayout
        rLayoutThemeAround = findViewById(R.id.theme_course_rlayout_tab_around) as RelativeLayout

        // The size 3 has to match the three tabs and the indices 0 to 2 used by the listeners and
        // setLayoutTab.
        arrFragments = arrayOfNulls(3)
        fragmentThemeCourseBest = ThemeCourseBestFragment.newInstance(strThemeSeq)
        fragmentThemeCourseNew = ThemeCourseNewFragment.newInstance(strThemeSeq)
        fragmentThemeCourseAround = ThemeCourseAroundFragment.newInstance(strThemeSeq)
        arrFragments[0] = fragmentThemeCourseBest
        arrFragments[1] = fragmentThemeCourseNew
        arrFragments[2] = fragmentThemeCourseAround

        vpThemeCourse = findViewById(R.id.theme_course_vp_theme_course) as ViewPager
        vpThemeCourse.overScrollMode = View.OVER_SCROLL_NEVER
        vpThemeCourse.adapter = CourseViewPagerAdapter(supportFragmentManager)
        // A limit of 3 with three pages keeps every page alive, so switching tabs does not tear
        // fragments down.
        vpThemeCourse.offscreenPageLimit = 3
        vpThemeCourse.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                setLayoutTab(position)

                // The cast requires every page to extend BaseFragment. loadDataFragment runs on
                // every selection, including a return to a page seen before.
                val fragment = arrFragments[position]
                (fragment as BaseFragment).loadDataFragment()
            }
        })

        rLayoutThemeBest.setOnClickListener { vpThemeCourse.currentItem = 0 }
        rLayoutThemeNew.setOnClickListener { vpThemeCourse.currentItem = 1 }
        rLayoutThemeAround.setOnClickListener { vpThemeCourse.currentItem = 2 }

        // Setting the pager to the item it already shows dispatches no onPageSelected, hence the
        // explicit setLayoutTab(0) first.
        setLayoutTab(0)
        vpThemeCourse.currentItem = 0
    }

    private fun getIntentData(intent: Intent) {
        try {
            // getStringExtra returns null for a missing extra; the null then goes into each
            // newInstance.
            strThemeSeq = intent.getStringExtra("themeSeq")
            strThemeName = intent.getStringExtra("themeName")

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setLayoutTab(nPosition: Int) {
        // Positions 0 to 2 select exactly one tab; any other value clears all three.
        rLayoutThemeBest.isSelected = nPosition == 0
        rLayoutThemeNew.isSelected = nPosition == 1
        rLayoutThemeAround.isSelected = nPosition == 2
    }
}
