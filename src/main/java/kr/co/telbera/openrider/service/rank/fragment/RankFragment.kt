/*
 * Shows three ranking pages (distance, duration, average speed) in a ViewPager, with a row of
 * three tab layouts kept in step with the current page. The starting page comes from the
 * "indexTab" argument, read in onCreate and applied at the end of onCreateView. arrFragments holds
 * the pages: it is filled with new instances in onCreateView, then overwritten with whichever
 * instances FragmentPagerAdapter actually attaches, so later calls reach live pages. The premium
 * button opens one of two dialogs. When the profile's mania value is "Y", the dialog reloads all
 * three pages; otherwise a dialog offers to move the main activity to another screen.
 */
package kr.co.telbera.openrider.service.rank.fragment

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
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.mania.dialog.DialogMania
import kr.co.telbera.openrider.service.mania.interfaces.InterfaceDialogMania
import kr.co.telbera.openrider.service.rank.dialog.DialogRankPremium
import kr.co.telbera.openrider.service.rank.interfaces.InterfaceDialogRankPremium

class RankFragment : BaseFragment() {
    companion object {
        /**
         * The index is kept in the arguments Bundle so it survives fragment recreation. Use 0 to
         * 2. ViewPager clamps larger values to the last page, but setLayoutTab then selects no
         * tab.
         */
        fun newInstance(nIndexTab: Int): RankFragment {
            val rankFragment = RankFragment()
            val bundle = Bundle()
            bundle.putInt("indexTab", nIndexTab)
            rankFragment.arguments = bundle
            return rankFragment
        }
    }

    private var nIndexTab = 0
    private lateinit var vpRank: ViewPager
    private lateinit var fragmentRankDistance: RankDistanceFragment
    private lateinit var fragmentRankDuration: RankDurationFragment
    private lateinit var fragmentRankSpeedAvg: RankSpeedAvgFragment
    private lateinit var rLayoutDistance: RelativeLayout
    private lateinit var rLayoutDuration: RelativeLayout
    private lateinit var rLayoutSpeedAvg: RelativeLayout
    /**
     * Slot order must match the tab order used by setLayoutTab, the click listeners and the casts
     * in rankPremium: 0 is distance, 1 is duration and 2 is average speed.
     */
    private val arrFragments = arrayOfNulls<BaseFragment>(3)

    override fun title(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, nIndexTab stays 0, so the distance tab opens first.
        arguments?.let { nIndexTab = it.getInt("indexTab") }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_rank, container, false)

        // actionbar
        val viewActionbar: View = view.findViewById(R.id.actionbar_menu_rank)

        val ibMenu = viewActionbar.findViewById<ImageButton>(R.id.actionbar_fragment_ib_menu_rank)
        ibMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // If the host is not a MainActivity, the cast throws and the exception is caught
                // and printed, so the tap does nothing.
                try {
                    (activity as MainActivity<*>).openMenu()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        val ibRankPremium =
            viewActionbar.findViewById<ImageButton>(R.id.actionbar_fragment_ib_menu_rank_premium)
        ibRankPremium.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    rankPremium()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        rLayoutDistance = view.findViewById(R.id.rank_rlayout_tab_distance)
        rLayoutDuration = view.findViewById(R.id.rank_rlayout_tab_duration)
        rLayoutSpeedAvg = view.findViewById(R.id.rank_rlayout_tab_speed_avg)

        // New child fragments are created on every view creation. The pager may reattach earlier
        // instances instead, so arrFragments is updated with the ones it actually uses.
        fragmentRankDistance = RankDistanceFragment.newInstance()
        fragmentRankDuration = RankDurationFragment.newInstance()
        fragmentRankSpeedAvg = RankSpeedAvgFragment.newInstance()

        arrFragments[0] = fragmentRankDistance
        arrFragments[1] = fragmentRankDuration
        arrFragments[2] = fragmentRankSpeedAvg

        vpRank = view.findViewById(R.id.rank_vp_rank)
        vpRank.overScrollMode = ViewPager.OVER_SCROLL_NEVER

        val rankViewPagerAdapter = RankViewPagerAdapter(childFragmentManager)
        vpRank.setAdapter(rankViewPagerAdapter)
        // A limit of 3 keeps every page alive at once, since there are only three pages. The
        // arrFragments entries therefore stay attached when rankPremium reloads all of them.
        vpRank.offscreenPageLimit = arrFragments.size

        vpRank.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                setLayoutTab(position)
            }
        })

        rLayoutDistance.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                vpRank.setCurrentItem(0)
            }
        })

        rLayoutDuration.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                vpRank.setCurrentItem(1)
            }
        })

        rLayoutSpeedAvg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                vpRank.setCurrentItem(2)
            }
        })

        // The tab is set explicitly because, for index 0, the pager is already on page 0 and
        // setCurrentItem fires no onPageSelected callback.
        setLayoutTab(nIndexTab)
        vpRank.setCurrentItem(nIndexTab)

        return view
    }

    private fun rankPremium() {
        try {
            // The dialog is chosen by comparing the profile preference with "Y"; any other value,
            // including empty, takes the mania dialog path.
            if (PreferenceUtilProfile(requireContext()).mania == "Y") {
                val dialogRankPremium =
                    DialogRankPremium(requireContext(), object : InterfaceDialogRankPremium {
                        // These casts depend on arrFragments holding the page types in slot order.
                        // A failing cast or a null slot would throw inside the dialog callback,
                        // outside this method's try block.
                        override fun onClick() {
                            (arrFragments[0] as RankDistanceFragment).loadDataFragment()
                            (arrFragments[1] as RankDurationFragment).loadDataFragment()
                            (arrFragments[2] as RankSpeedAvgFragment).loadDataFragment()
                        }
                    })
                dialogRankPremium.show()
            } else {
                val dialogMania =
                    DialogMania(requireContext(), object : InterfaceDialogMania {
                        override fun onClickOne() {}

                        override fun onClickMoveMania() {
                            // 13: mania screen in the main activity
                            (requireContext() as MainActivity<*>).changeMainFromFragment(13)
                        }
                    })
                dialogMania.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Exactly one tab is selected for positions 0 to 2. Any other value clears all three.
     */
    private fun setLayoutTab(position: Int) {
        rLayoutDistance.isSelected = position == 0
        rLayoutDuration.isSelected = position == 1
        rLayoutSpeedAvg.isSelected = position == 2
    }

    private inner class RankViewPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager) {
        /**
         * FragmentPagerAdapter calls this only when childFragmentManager has no fragment tagged
         * for this position. It then returns the fresh instance made in onCreateView.
         */
        override fun getItem(position: Int): Fragment = arrFragments[position]!!

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // When the manager already holds a page for this position, for example after the view
            // is recreated, super returns that older instance. Storing it replaces the unused new
            // one, so rankPremium reloads the fragment that is really shown.
            val fragment = super.instantiateItem(container, position)
            arrFragments[position] = fragment as BaseFragment
            return fragment
        }

        override fun getCount(): Int = arrFragments.size

        override fun getPageTitle(position: Int): CharSequence {
            return "Unknown"
        }
    }

    /**
     * This container has no activity data or reload of its own. The pages are reloaded only
     * through the premium dialog in rankPremium.
     */
    override fun sendDataFromActivity(strKey: String, objData: Any) {}

    override fun loadDataFragment() {}
}
