/*
 * Hosts a four-page ViewPager of profile, rank, bike and badge pages whose tab layouts stay in
 * sync with the selected page, and runs account withdrawal. arrFragments feeds the adapter, and
 * the adapter swaps in whichever instance the FragmentManager actually shows. Selecting a page
 * updates the tabs and the exit button and asks that page to load its data. The exit button opens
 * a confirmation dialog that starts a coroutine, which calls the withdrawal service off the main
 * thread. On a true result, the coroutine deletes local directories, preferences and the database,
 * then finishes the activity.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.content.Context
import android.content.Intent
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

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.profile.dao.ProfileDAO
import kr.co.telbera.openrider.service.profile.service.ProfileService

import org.json.JSONObject

class ProfileFragment : BaseFragment() {
    /**
     * Page to open first, read from the "indexTab" argument; it stays 0 when no arguments were
     * set.
     */
    private var nIndexTab = 0
    private lateinit var ibExit: ImageButton
    private lateinit var rLayoutProfile: RelativeLayout
    private lateinit var rLayoutRank: RelativeLayout
    private lateinit var rLayoutMyBike: RelativeLayout
    private lateinit var rLayoutMyBadge: RelativeLayout
    /**
     * The array's size of four sets getCount, so each slot must be filled before the adapter is
     * attached or getItem will throw on the null.
     */
    private val arrFragments = arrayOfNulls<BaseFragment>(4)
    private lateinit var fragmentMyProfile: MyProfileFragment
    private lateinit var fragmentMyRank: MyRankFragment
    private lateinit var fragmentMyBike: MyBikeFragment
    private lateinit var fragmentMyBadge: MyBadgeFragment
    private lateinit var vpProfile: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) nIndexTab = requireArguments().getInt("indexTab")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewRoot = inflater.inflate(R.layout.fragment_profile, container, false)

        viewRoot.findViewById<View>(R.id.actionbar_menu_profile).run {
            findViewById<ImageButton>(R.id.actionbar_fragment_ib_menu_profile)
                .setOnClickListener { v: View? ->
                    try {
                        (activity as MainActivity<*>?)!!.openMenu()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            ibExit = findViewById<View>(R.id.actionbar_fragment_ib_menu_profile_exit) as ImageButton
            ibExit.setOnClickListener { v: View? ->
                try {
                    doExit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        rLayoutProfile = viewRoot.findViewById(R.id.profile_rlayout_tab_profile)

        rLayoutRank = viewRoot.findViewById(R.id.profile_rlayout_tab_rank)

        rLayoutMyBike = viewRoot.findViewById(R.id.profile_rlayout_tab_my_bike)

        rLayoutMyBadge = viewRoot.findViewById(R.id.profile_rlayout_tab_my_badge)

        // Fresh instances are built on every onCreateView, but after recreation
        // FragmentPagerAdapter reuses the fragments already in childFragmentManager, so
        // instantiateItem replaces these references.
        fragmentMyProfile = MyProfileFragment.newInstance()
        fragmentMyRank = MyRankFragment.newInstance()
        fragmentMyBike = MyBikeFragment.newInstance()
        fragmentMyBadge = MyBadgeFragment.newInstance()

        arrFragments[0] = fragmentMyProfile
        arrFragments[1] = fragmentMyRank
        arrFragments[2] = fragmentMyBike
        arrFragments[3] = fragmentMyBadge

        vpProfile = viewRoot.findViewById<View>(R.id.profile_vp_profile) as ViewPager
        vpProfile.overScrollMode = View.OVER_SCROLL_NEVER
        vpProfile.adapter = ProfileViewPagerAdapter(childFragmentManager)
        // With only four pages, this limit keeps every page alive, so instantiateItem runs for all
        // of them early and all four references are corrected.
        vpProfile.offscreenPageLimit = 4
        vpProfile.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(i: Int) {
                try {
                    // The withdrawal (exit) button is shown only on the first page.
                    if (i == 0) ibExit.visibility = View.VISIBLE else ibExit.visibility =
                        View.INVISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                setLayoutTab(i)
                val fragment = arrFragments[i]
                // Each page reloads its data every time it becomes selected, not only once.
                fragment?.loadDataFragment()
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })

        rLayoutProfile.setOnClickListener { v: View? -> vpProfile.currentItem = 0 }
        rLayoutRank.setOnClickListener { v: View? -> vpProfile.currentItem = 1 }
        rLayoutMyBike.setOnClickListener { v: View? -> vpProfile.currentItem = 2 }
        rLayoutMyBadge.setOnClickListener { v: View? -> vpProfile.currentItem = 3 }

        // The tabs are set directly, so the highlighted tab does not depend on onPageSelected
        // firing for the starting page.
        setLayoutTab(nIndexTab)
        vpProfile.currentItem = nIndexTab
        return viewRoot
    }

    inner class ProfileViewPagerAdapter(m: FragmentManager) :
        FragmentPagerAdapter(m) {
        override fun getItem(i: Int): Fragment {
            // Called only when the FragmentManager has no existing fragment for position i.
            return arrFragments[i]!!
        }

        override fun instantiateItem(container: ViewGroup, i: Int): Any {
            // super may return a restored fragment rather than the one from getItem; storing it
            // keeps arrFragments and the typed fields pointing at the live page that
            // onActivityResult and onPageSelected reach.
            val fragment = super.instantiateItem(container, i) as BaseFragment
            arrFragments[i] = fragment
            when (fragment) {
                is MyProfileFragment -> fragmentMyProfile = fragment
                is MyRankFragment -> fragmentMyRank = fragment
                is MyBikeFragment -> fragmentMyBike = fragment
                is MyBadgeFragment -> fragmentMyBadge = fragment
            }
            return fragment
        }

        override fun getCount(): Int {
            return arrFragments.size
        }

        override fun getPageTitle(i: Int): CharSequence {
            return "Unknown"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request codes 11 and 12 go to the profile page and 14 and 15 to the bike page; any
            // other code is ignored.
            11, 12 -> fragmentMyProfile.loadDataFragment(requestCode, resultCode, data)
            14, 15 -> fragmentMyBike.loadDataFragment(requestCode, resultCode, data)
        }
    }

    override fun title(): String {
        return ""
    }

    /**
     * For 0..3 exactly one tab is selected; any other value deselects all four.
     */
    private fun setLayoutTab(nPosition: Int) {
        rLayoutProfile.isSelected = nPosition == 0
        rLayoutRank.isSelected = nPosition == 1
        rLayoutMyBike.isSelected = nPosition == 2
        rLayoutMyBadge.isSelected = nPosition == 3
    }

    /**
     * This host has nothing to load itself; its child pages load when they are selected.
     */
    override fun loadDataFragment() {}

    private fun doExit() {
        try {
            // Two-button confirmation: the first button only closes the dialog, and the second
            // starts the withdrawal coroutine.
            DialogUtil.showDialogAnswerTwo(requireActivity(),
                getString(R.string.profile_myprofile_withdraw_title),
                getString(R.string.profile_myprofile_withdraw_content),
                getString(R.string.common_btn_cancle),
                getString(R.string.profile_myprofile_btn_withdraw), object : InterfaceDialogAnswerTwo {
                    override fun onClickTwo() {
                        JobWithdraw().start()
                    }

                    override fun onClickOne() {}
                })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun allClear() {
        // Does nothing when the fragment is not attached to a context.
        context?.let { allClear(it) }
    }

    private fun allClear(ctx: Context) {
        try {
            ctx.run {
                // Both directories are removed recursively before the preferences and the database
                // are cleared; any exception stops the remaining steps.
                deleteDir(OpenriderConstants.LocalPathName.openriderFilePathRoot(this) + "openrider")
                deleteDir(OpenriderConstants.LocalPathName.openriderFilePathRoot(this) + "openrider3")

                PreferenceUtilProfile(this).clear()
                PreferenceUtilSetting(this).clear()
                ProfileDAO(this).clearDB()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Depth-first: files and subdirectories are deleted before their parent, because File.delete
     * does not remove a non-empty directory. A missing path is skipped.
     */
    fun deleteDir(strPath: String?) {
        val file = File(strPath)
        if (file.exists()) {
            val fileList = file.listFiles()
            for (i in fileList.indices) {
                if (fileList[i].isDirectory) {
                    deleteDir(fileList[i].absolutePath)
                } else {
                    fileList[i].delete()
                }
            }
            file.delete()
        }
    }

    // Requests the account withdrawal; on success clears local data and closes the activity
    fun JobWithdraw():Job {
        // The context and activity are captured before launching, because requireContext and
        // requireActivity throw once the fragment is detached, which can happen while the request
        // runs.
        val appContext = requireContext().applicationContext
        val hostActivity = requireActivity()
        // The launched job runs on the main thread, so the dialog is shown and dismissed there;
        // launch starts it at once.
        return CoroutineScope(Dispatchers.Main).launch {
        var progressDialog: DialogProgress? = null
        try {
            // A failure to show the dialog is caught, so the request still proceeds.
            progressDialog = DialogProgress(hostActivity)
            progressDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val jsonRequest = JSONObject()
        // If the service call throws, jsonResult stays an empty object, so the result check below
        // fails and nothing is cleared.
        var jsonResult = JSONObject()
        // The withdrawal request runs on the Default dispatcher, off the main thread, with the
        // stored uuid as its only field.
        withContext(Dispatchers.Default) {
            try {
                appContext.run {
                    val service = ProfileService(this)
                    jsonRequest.put(
                        "uuid",
                        PreferenceUtilProfile(this).uuid
                    )
                    jsonResult = service.createWithdraw(jsonRequest)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            if (progressDialog != null) {
                // The dialog is dismissed only if it is still showing.
                if (progressDialog!!.isShowing) progressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Data is cleared only when isHasJSONData accepts the "result" key and its value is
            // true; for example, {"result":false} leaves all data in place and the activity open.
            if (OpenriderUtil.isHasJSONData(
                    jsonResult,
                    "result"
                )
            ) {
                if (jsonResult.getBoolean("result")) {
                    // This uses the application context, so it still works after the fragment is
                    // detached. Finishing prefers the current activity and falls back to the one
                    // captured at start.
                    allClear(appContext)
                    (activity ?: hostActivity).finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    }

    /**
     * Data sent from the activity is ignored.
     */
    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }



    companion object {
        /**
         * The index is stored under "indexTab", the key onCreate reads. ViewPager clamps an
         * out-of-range page, but setLayoutTab would then leave every tab deselected.
         */
        fun newInstance(nIndexTab: Int): ProfileFragment {
            val fragment = ProfileFragment()
            val bundle = Bundle()
            bundle.putInt("indexTab",nIndexTab)
            fragment.arguments = bundle
            return fragment
        }
    }
}
