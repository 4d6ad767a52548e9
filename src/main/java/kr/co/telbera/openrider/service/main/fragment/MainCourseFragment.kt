/*
 * Shows a recommendation screen with four course pages (best, new, around, theme) in a ViewPager,
 * with four tab headers above it, and logs analytics events when the screen is created and when
 * the toolbar button is pressed. newInstance stores the starting tab in the arguments, and
 * onCreate reads it back. onCreateView then builds the toolbar, fills arrFragments with the four
 * child fragments and attaches the adapter, which reads that array. The tab headers and the
 * current page stay in step both ways: a header click sets the pager's page, and each page
 * selection calls setLayoutTab to mark the matching header.
 */
package kr.co.telbera.openrider.service.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.firebase.analytics.FirebaseAnalytics

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.course.fragment.CourseAroundFragment
import kr.co.telbera.openrider.service.course.fragment.CourseBestFragment
import kr.co.telbera.openrider.service.course.fragment.CourseNewFragment
import kr.co.telbera.openrider.service.course.fragment.CourseThemeFragment
import kr.co.telbera.openrider.service.main.activity.MainActivity

class MainCourseFragment : BaseFragment() {
    /**
     * Starting tab position, meant to be 0 to 3; it stays 0 when there are no arguments, and a
     * value outside that range leaves no header selected.
     */
    private var nIndexTab = 0

    // 디자인
    private var rLayoutBest: RelativeLayout? = null
    private var rLayoutNew: RelativeLayout? = null
    private var rLayoutAround: RelativeLayout? = null
    private var rLayoutTheme: RelativeLayout? = null
    private lateinit var vpCourse: ViewPager

    // fragments
    private var fragmentCourseBest: CourseBestFragment? = null
    private var fragmentCourseNew: CourseNewFragment? = null
    private var fragmentCourseAround: CourseAroundFragment? = null
    private var fragmentCourseTheme: CourseThemeFragment? = null
    /**
     * One slot per page position, filled in onCreateView before the adapter is attached, because
     * getItem dereferences these slots with !!.
     */
    private val arrFragments = arrayOfNulls<BaseFragment>(4)
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Analytics setup sits inside a try so that any exception is only printed and the
            // fragment still reads its arguments below.
            this.firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
            val prefs = PreferenceUtilProfile(requireActivity())
            this.firebaseAnalytics.setUserProperty(
                "profile_uuid",
                OpenriderUtil.firebaseEventUserProperty(prefs.uuid)
            )
            val bundle = Bundle()
            bundle.putString("screen_name", "gnb_recommend")
            bundle.putString("timestamp", OpenriderUtil.makeStartTime())
            this.firebaseAnalytics.logEvent("screen_view", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (arguments != null) {
            // getInt returns 0 when the key is absent, so an argument bundle without "indexTab"
            // also opens the first tab.
            nIndexTab = requireArguments().getInt("indexTab")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.window
        // Clears only the light-status-bar bit by masking with its inverse, and keeps every other
        // system UI flag as it was.
        activity?.window?.decorView?.let { decorView ->
            val flag = decorView.systemUiVisibility
            decorView.systemUiVisibility = flag and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        val view = inflater.inflate(R.layout.fragment_main_course, container, false)
        val toolbar = view.findViewById<Toolbar>(R.id.actionbar_toolbar)!!
        val titleView = toolbar.findViewById<TextView>(R.id.toolbar_title)
        titleView.text = "추천"
        val button1 = toolbar.findViewById<ImageView>(R.id.toolbar_iv_button_1)
        button1.setBackgroundResource(R.drawable.ic_navi_roadsearch_white)
        // The logging is wrapped on its own, so a failure there is printed and the activity call
        // after it still runs.
        button1.setOnClickListener { view1: View? ->
            try {
                val prefs = PreferenceUtilProfile(requireActivity())
                firebaseAnalytics.setUserProperty(
                    "profile_uuid",
                    OpenriderUtil.firebaseEventUserProperty(prefs.uuid)
                )
                val bundle = Bundle()
                bundle.putString("page_type", "gnb_recommend")
                bundle.putString("timestamp", OpenriderUtil.makeStartTime())
                firebaseAnalytics.logEvent("a_navi", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            (activity as MainActivity<*>).callActivity(7)
        }
        (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(false)
            it.setDisplayShowTitleEnabled(false)
        }

        rLayoutBest = view.findViewById(R.id.course_rlayout_tab_best)
        rLayoutNew = view.findViewById(R.id.course_rlayout_tab_new)
        rLayoutAround = view.findViewById(R.id.course_rlayout_tab_around)
        rLayoutTheme = view.findViewById(R.id.course_rlayout_tab_theme)
        // New child instances are created on each view creation and stored in the array that the
        // adapter's getItem reads.
        fragmentCourseBest = CourseBestFragment.Companion.newInstance()
        fragmentCourseNew = CourseNewFragment.Companion.newInstance()
        fragmentCourseAround = CourseAroundFragment.Companion.newInstance()
        fragmentCourseTheme = CourseThemeFragment.Companion.newInstance()
        arrFragments[0] = fragmentCourseBest
        arrFragments[1] = fragmentCourseNew
        arrFragments[2] = fragmentCourseAround
        arrFragments[3] = fragmentCourseTheme

        // 코스 ViewPager
        vpCourse = view.findViewById(R.id.course_vp_course)
        vpCourse.overScrollMode = View.OVER_SCROLL_NEVER
        vpCourse.adapter = CourseViewPagerAdapter(childFragmentManager)
        // With four pages, a limit of 4 keeps every sibling page attached, so switching tabs does
        // not recreate them.
        vpCourse.offscreenPageLimit = 4
        vpCourse.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Updates the headers for swipes as well as for header clicks, since both change the
            // current page.
            override fun onPageSelected(position: Int) {
                setLayoutTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // 탭 메뉴 리스너
        rLayoutBest!!.setOnClickListener { v: View? ->
            vpCourse.currentItem = 0
        }
        rLayoutNew!!.setOnClickListener { v: View? ->
            vpCourse.currentItem = 1
        }
        rLayoutAround!!.setOnClickListener { v: View? ->
            vpCourse.currentItem = 2
        }
        rLayoutTheme!!.setOnClickListener { v: View? ->
            vpCourse.currentItem = 3
        }
        // Headers are marked directly first, because ViewPager reports no page selection when the
        // requested index equals the current page (for example nIndexTab 0 on a fresh pager).
        setLayoutTab(nIndexTab)
        vpCourse.setCurrentItem(nIndexTab, true)
        return view
    }

    /**
     * Empty overrides from BaseFragment; title supplies an empty string.
     */
    override fun loadDataFragment() {}
    override fun title(): String {
        return ""
    }

    // UI setting
    fun setLayoutTab(nPosition: Int) {
        rLayoutBest!!.isSelected = nPosition == 0
        rLayoutNew!!.isSelected = nPosition == 1
        rLayoutAround!!.isSelected = nPosition == 2
        rLayoutTheme!!.isSelected = nPosition == 3
    }

    /**
     * Maps each pager position to the matching slot in arrFragments, so the page count is the
     * array size, 4, and every slot must already be filled.
     */
    inner class CourseViewPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(
            fragmentManager
        ) {
        override fun getItem(position: Int): Fragment {
            return arrFragments[position]!!
        }

        override fun getCount(): Int {
            return arrFragments.size
        }

        /**
         * Every page gets the same fixed title, because the visible tab labels come from the
         * separate header layouts.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return "Unknown"
        }
    }

    companion object {
        /**
         * Stores the tab index under "indexTab", the key that onCreate reads.
         */
        fun newInstance(nIndexTab: Int): MainCourseFragment {
            val fragment = MainCourseFragment()
            val args = Bundle()
            args.putInt("indexTab", nIndexTab)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Data sent from the activity is ignored by this screen.
     */
    override fun sendDataFromActivity(strKey: String, objData: Any) {}
}
