/*
 * Shows four course page fragments in a ViewPager and keeps a row of four tab layouts in step with
 * the visible page. onCreate reads the starting tab from the arguments that newInstance sets.
 * onCreateView then fills arrFragments before the adapter reads it. Every page change, whether
 * from a swipe or a tab tap, goes through onPageSelected to setLayoutTab, so the tab highlight
 * follows a single path. The action bar's menu button asks the hosting MainActivity to open its
 * menu.
 */
package kr.co.telbera.openrider.service.course.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.service.main.activity.MainActivity

class CourseFragment : BaseFragment() {

    private var fragmentCourseBest: CourseBestFragment? = null
    private var fragmentCourseNew: CourseNewFragment? = null
    private var fragmentCourseAround: CourseAroundFragment? = null
    private var fragmentCourseTheme: CourseThemeFragment? = null

    private var rLayoutBest: RelativeLayout? = null
    private var rLayoutNew: RelativeLayout? = null
    private var rLayoutAround: RelativeLayout? = null
    private var rLayoutTheme: RelativeLayout? = null
    private lateinit var vpCourse: ViewPager

    /**
     * Pages by position, 0 to 3. The tab click listeners and setLayoutTab use the same indices, so
     * a reorder must change all three together. The array size is the adapter's page count.
     */
    private val arrFragments = arrayOfNulls<BaseFragment>(4)

    private var nIndexTab = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt returns 0 when the key is absent, so arguments without "indexTab" open the
        // first page.
        if (null != arguments) {
            nIndexTab = arguments!!.getInt("indexTab")
        }
    }

    @SuppressLint("CutPasteId")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_course, container, false)

        val viewActionbar = rootView.findViewById<View>(R.id.actionbar_menu)
        // The cast throws if the host is not a MainActivity. The exception is caught and printed,
        // so the tap then does nothing.
        viewActionbar.findViewById<ImageButton>(R.id.actionbar_fragment_ib_menu).setOnClickListener {
            try {
                (activity as MainActivity<*>).openMenu()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        rLayoutBest = rootView.findViewById(R.id.course_rlayout_tab_best)
        rLayoutNew = rootView.findViewById(R.id.course_rlayout_tab_new)
        rLayoutAround = rootView.findViewById(R.id.course_rlayout_tab_around)
        rLayoutTheme = rootView.findViewById(R.id.course_rlayout_tab_theme)

        fragmentCourseBest = CourseBestFragment.newInstance()
        fragmentCourseNew = CourseNewFragment.newInstance()
        fragmentCourseAround = CourseAroundFragment.newInstance()
        fragmentCourseTheme = CourseThemeFragment.newInstance()

        // Filled before the adapter is attached below, which is what lets getItem assert non-null.
        arrFragments[0] = fragmentCourseBest
        arrFragments[1] = fragmentCourseNew
        arrFragments[2] = fragmentCourseAround
        arrFragments[3] = fragmentCourseTheme

        vpCourse = rootView.findViewById<ViewPager>(R.id.course_vp_course)

        vpCourse.overScrollMode = View.OVER_SCROLL_NEVER

        // childFragmentManager ties the pages to this fragment's lifecycle rather than to the
        // activity's.
        vpCourse.adapter = CourseViewPagerAdapter(childFragmentManager)
        // With four pages, a limit of 4 keeps every page alive once created, so switching tabs
        // does not destroy page views.
        vpCourse.offscreenPageLimit = 4
        vpCourse.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(nPosition: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Fires both for swipes and for the tab clicks below, which only change currentItem.
            override fun onPageSelected(nPosition: Int) = setLayoutTab(nPosition)
        })

        rLayoutBest!!.setOnClickListener { vpCourse.currentItem = 0 }

        rLayoutNew!!.setOnClickListener { vpCourse.currentItem = 1 }

        rLayoutAround!!.setOnClickListener { vpCourse.currentItem = 2 }

        rLayoutTheme!!.setOnClickListener { vpCourse.currentItem = 3 }

        // ViewPager reports onPageSelected only when the item changes, so for a start index of 0
        // this direct call is what marks the first tab. For example, newInstance(2) selects the
        // third tab here and then scrolls to page 2.
        setLayoutTab(nIndexTab)
        vpCourse.setCurrentItem(nIndexTab, true)

        return rootView
    }

    override fun loadDataFragment() {

    }

    override fun title(): String {
        return ""
    }

    /**
     * Marks exactly one tab selected for positions 0 to 3. Any other position clears all four.
     */
    private fun setLayoutTab(nPosition: Int) {
        rLayoutBest!!.isSelected = nPosition == 0
        rLayoutNew!!.isSelected = nPosition == 1
        rLayoutAround!!.isSelected = nPosition == 2
        rLayoutTheme!!.isSelected = nPosition == 3
    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }

    inner class CourseViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * FragmentPagerAdapter asks for positions its fragment manager does not already hold, and
         * every slot is filled before the adapter is set.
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

    companion object {

        /**
         * Puts the starting tab in the arguments, which survive recreation and are read back in
         * onCreate.
         */
        fun newInstance(nIndexTab: Int): CourseFragment {
            val fragment = CourseFragment()
            val args = Bundle()
            args.putInt("indexTab", nIndexTab);
            fragment.arguments = args

            return fragment
        }
    }
}
