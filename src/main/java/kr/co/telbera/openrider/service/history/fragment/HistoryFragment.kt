/*
 * Hosts the history screen, which is a two-page ViewPager holding the user's own rides and the
 * rides of followed users. Two tab headers both drive the pager and mirror its current page, and
 * an action-bar button opens the GPX import screen after a storage-permission check. arrFragments
 * holds the two pages: onCreateView fills it, and the adapter's instantiateItem then overwrites
 * each slot with the instance that the FragmentManager actually attaches, so later refresh calls
 * reach the live page. Selecting a page reloads that page, while outside triggers
 * (sendDataFromActivity, onActivityResult) reload only the first page.
 */
package kr.co.telbera.openrider.service.history.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.PermissionUtil
import kr.co.telbera.openrider.service.history.activity.GpxImportActivity
import kr.co.telbera.openrider.service.main.activity.MainActivity

class HistoryFragment : BaseFragment() {

    /**
     * Visible only while the first page is current; setLayoutTab switches it.
     */
    private lateinit var  ibGpx: ImageButton

    private lateinit var rLayoutMyRiding: RelativeLayout
    private lateinit var rLayoutFollowingRiding: RelativeLayout

    private lateinit var vpHistory: ViewPager

    /**
     * Stays true until the first permission result has been handled, and decides which of the two
     * denial dialogs appears.
     */
    private var isFirstRequestPermission = true

    /**
     * Index 0 is the own-rides page and index 1 the following page; the adapter's getCount returns
     * this size, so a third page needs this array, a tab layout and setLayoutTab to grow together.
     */
    private val arrFragments = arrayOfNulls<BaseFragment>(2)

    companion object {

        fun newInstance(): HistoryFragment {
            return HistoryFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_history, container, false)

        val actionBarLayout = view.findViewById<View>(R.id.actionbar_menu_history)
        val ibMenu = actionBarLayout.findViewById<ImageButton>(R.id.actionbar_fragment_ib_menu_history)
        // If the host is not a MainActivity, the cast throws; the exception is caught and printed,
        // and the menu stays closed.
        ibMenu.setOnClickListener {
            try {
                (activity as MainActivity<*>).openMenu()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ibGpx = actionBarLayout.findViewById(R.id.actionbar_fragment_ib_menu_history_gpx)
        ibGpx.setOnClickListener {
            try {
                checkPermissionGpxImport()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        rLayoutMyRiding = view.findViewById(R.id.history_rlayout_tab_my_riding)
        rLayoutMyRiding.setOnClickListener {
            // vpHistory is assigned further down, but these listeners only run on later clicks,
            // after onCreateView has returned.
            vpHistory.currentItem = 0
        }

        rLayoutFollowingRiding = view.findViewById(R.id.history_rlayout_tab_following_riding)
        rLayoutFollowingRiding.setOnClickListener {
            vpHistory.currentItem = 1
        }

        // New instances are made on each view creation; when the FragmentManager already holds
        // fragments for these positions, instantiateItem replaces these entries with the held
        // ones.
        arrFragments[0] = HistoryMyHistoryFragment()
        arrFragments[1] = HistoryFollowingHistoryFragment()

        vpHistory = view.findViewById(R.id.history_vp_history)
        vpHistory.overScrollMode = View.OVER_SCROLL_NEVER
        vpHistory.adapter = HistoryViewPagerAdapter(childFragmentManager)
        vpHistory.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Tapping the second tab sets currentItem to 1, which lands here with position 1,
            // marks that tab and reloads the following page; a swipe takes the same path.
            override fun onPageSelected(position: Int) {
                setLayoutTab(position)
                val baseFragment = arrFragments[position] as BaseFragment
                baseFragment.loadDataFragment()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Setting currentItem to 0 on a pager already at 0 fires no onPageSelected, so the first
        // tab is marked directly here.
        setLayoutTab(0)

        vpHistory.currentItem = 0

        return view
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        try {
            // Results are ignored once the fragment is detached, and below API 23, where
            // checkPermissionGpxImport never asks.
            if (isAdded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 209: storage permission request issued by checkPermissionGpxImport
                if (requestCode == OpenriderConstants.PermissionRequestCode.PERMISSION_REQUEST_CHECK_GPX) {
                    // An empty result (an interrupted request) skips both dialogs but still clears
                    // the first-request flag below.
                    if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            // Re-enters the check, which now finds the permission granted and
                            // opens the import screen.
                            checkPermissionGpxImport()
                        } else {
                            // After a denial that is not the first, a false rationale means the
                            // user chose not to be asked again, so the else branch offers the
                            // settings page; otherwise a plain notice is shown.
                            val shouldShowRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            if (isFirstRequestPermission || shouldShowRationale) {
                                DialogUtil.showDialogAnswerOne(requireContext(),
                                    getString(R.string.permission_storage_title),
                                    getString(R.string.permission_storage_content),
                                    getString(R.string.common_btn_ok),
                                    object : InterfaceDialogAnswerOne {
                                        override fun onClick() {

                                        }
                                    })
                            } else {
                                DialogUtil.showDialogAnswerTwo(requireContext(), getString(R.string.permission_storage_title),
                                    getString(R.string.permission_storage_content),
                                    getString(R.string.common_btn_setting),
                                    getString(R.string.common_btn_ok), object : InterfaceDialogAnswerTwo {
                                        override fun onClickOne() {
                                            val intentSetting = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            intentSetting.data = Uri.fromParts("package", requireActivity().packageName, null)
                                            // Opens this app's page in the system settings, where
                                            // the storage permission can be switched on by hand.
                                            startActivityForResult(intentSetting, OpenriderConstants.ActivityRequestCode.PERMISSION_SETTING_SUB)
                                        }

                                        override fun onClickTwo() {

                                        }
                                    })
                            }
                        }
                    }
                }

                // Cleared after the first result handled for any request code, so every later
                // denial without a rationale leads to the settings dialog.
                isFirstRequestPermission = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {
        // Only the refreshMyHistory key is acted on; any other key, or a call while detached or
        // before the first page exists, does nothing.
        if (isAdded && arrFragments[0] != null) {
            if ("refreshMyHistory" == strKey) {
                val myHistoryFragment = arrFragments[0]!!
                myHistoryFragment.loadDataFragment()
            }
        }
    }


    /** MainActivity hands on the results; 62: a ride renamed or deleted in its detail (HistoryMyHistoryFragment). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled return, or any other request code, leaves the list as it is.
        if (requestCode == OpenriderConstants.ActivityRequestCode.HISTORY_DETAIL_MY_HISTORY && resultCode == Activity.RESULT_OK) {
            arrFragments[0]?.loadDataFragment()
        }
    }

    inner class HistoryViewPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

        override fun getPageTitle(position: Int): CharSequence? {
            val baseFragment = arrFragments[position]!!
            return baseFragment.title()
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment is attached under this position's
         * tag yet, and it hands back the instance built in onCreateView.
         */
        override fun getItem(position: Int): BaseFragment = arrFragments[position]!!

        override fun getCount(): Int {
            return arrFragments.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // super returns either the fragment that the FragmentManager already holds for this
            // position or the one from getItem; storing it keeps arrFragments pointing at the
            // attached instance.
            val fragment = super.instantiateItem(container, position) as BaseFragment
            arrFragments[position] = fragment
            return fragment
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
        }
    }

    private fun setLayoutTab(nPosition: Int) {
        // Exactly one tab is marked for position 0 or 1, and any other value marks neither.
        rLayoutMyRiding.isSelected = nPosition == 0
        rLayoutFollowingRiding.isSelected = nPosition == 1

        if (nPosition == 0) {
            ibGpx.visibility = View.VISIBLE
        } else {
            ibGpx.visibility = View.INVISIBLE
        }
    }

    /**
     * Below API 23 permissions are granted at install, so the import screen opens at once. From
     * API 23, a missing permission first shows an explanation, and only its OK button issues the
     * request. The request goes through the activity, so the result reaches the activity first.
     */
    private fun checkPermissionGpxImport() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionUtil.checkPermissionStorage(requireActivity())) {
                    moveGpxImport()
                } else {
                    DialogUtil.showDialogAnswerOne(requireContext(),
                        getString(R.string.permission_storage_title),
                        getString(R.string.permission_storage_help),
                        getString(R.string.common_btn_ok),
                        object : InterfaceDialogAnswerOne {
                            override fun onClick() {
                                ActivityCompat.requestPermissions(requireActivity(),
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    OpenriderConstants.PermissionRequestCode.PERMISSION_REQUEST_CHECK_GPX)
                            }
                        })
                }
            } else {
                moveGpxImport()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun moveGpxImport() {
        try {
            val intent = Intent(requireContext(), GpxImportActivity::class.java)
            // Started without a request code, so the import screen sends nothing back to
            // onActivityResult.
            requireContext().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Left empty because this container has no data of its own; each page loads through its own
     * loadDataFragment.
     */
    override fun loadDataFragment() {

    }

    override fun title(): String {
        // A fixed literal rather than a string resource, so it does not follow the app language.
        return "History"
    }

}
