/*
 * Runs the subscription screen: a four-page swipeable info carousel with dot indicators, two
 * purchase buttons and a redeem-code entry. onCreateView binds views and click handlers,
 * onActivityCreated creates two BillingModule instances and the dots, and onResume forwards to
 * both billing modules, so that order must hold or the lateinit fields throw. Subscription
 * purchases go through billingModuleSub and the one-time 90-day item through billingModule. Either
 * purchase's JSON is sent to the server by SelectIapPurchaseV2SubscriptionAsync. A true "result"
 * leads to refreshMania, which updates preferences and offers navigation to the profile update
 * screen.
 */
package kr.co.telbera.openrider.service.mania.fragment

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.billing.BillingModule
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne
import kr.co.telbera.openrider.common.preference.PreferenceUtilAds
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.mania.activity.ManiaProfileUpdateActivity
import kr.co.telbera.openrider.service.mania.activity.ManiaRedeemCodeActivity
import kr.co.telbera.openrider.service.mania.dialog.DialogManiaMore
import kr.co.telbera.openrider.service.mania.interfaces.InterfaceDialogManiaMore
import kr.co.telbera.openrider.service.mania.service.ManiaService

import org.json.JSONObject

class ManiaFragment : BaseFragment() {

    /**
     * Handles the SUBS product only; created in onActivityCreated, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingModuleSub: BillingModule
    /**
     * Handles the INAPP 90-day product only; same lateinit timing as billingModuleSub.
     */
    lateinit var billingModule: BillingModule

    private lateinit var vpManiaInfo: ViewPager
    /**
     * Holds the four carousel pages built once in onCreateView; the pager adapter reads count and
     * items from it directly.
     */
    private lateinit var arrFragments: Array<Fragment?>
    /**
     * One indicator per carousel page, filled in onActivityCreated; onPageSelected dereferences
     * every slot with !!, so the array size must match the page count.
     */
    private lateinit var ivsDot: Array<ImageView?>
    private lateinit var lLayoutDot: LinearLayout

    private lateinit var tvSubscriptionTitle: TextView
    private lateinit var rLayoutSubscription: RelativeLayout
    lateinit var tvSubscriptionPrice: TextView

    private lateinit var tvSubscriptionSeason90dayTitle: TextView
    lateinit var tvSubscriptionSeason90dayPrice: TextView
    private lateinit var rLayoutSubscriptionSeason90day: RelativeLayout
    /**
     * Set while a subscription purchase is being verified so duplicate onSuccess callbacks for the
     * basic item don't start a second server request; cleared in onPostExecute's finally block.
     */
    var isPurchase = false

    private lateinit var lLayoutExperience: LinearLayout

    /**
     * Filled by the SUBS detail query; stays empty until billing is ready, in which case the
     * subscription button shows a toast instead of buying.
     */
    var listSkuDetailsSub: List<SkuDetails> = emptyList()
    var listSkuDetails: List<SkuDetails> = emptyList()
    /**
     * Last known subscription, from checkSubscribed or a successful purchase; passed to purchase()
     * alongside the new SKU and may be null.
     */
    private var currentSubscription: Purchase? = null

    override fun title(): String {
        return ""
    }

    override fun loadDataFragment() {
    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewRoot = inflater.inflate(R.layout.fragment_mania, container, false)!!

        val lLayoutMenu = viewRoot.findViewById<View>(R.id.actionbar_menu_mania)!!

        val ibMenu = lLayoutMenu.findViewById<View>(R.id.actionbar_fragment_ib_menu_mania)!! as ImageButton
        ibMenu.setOnClickListener {
            try {
                (activity as MainActivity<*>?)!!.openMenu()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val ibMore = lLayoutMenu.findViewById<View>(R.id.actionbar_fragment_ib_menu_mania_more)!! as ImageButton
        ibMore.setOnClickListener {
            try {
                showMore()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Both arrays are sized 4, matching the three sub pages plus the main page.
        arrFragments = arrayOfNulls(4)
        ivsDot = arrayOfNulls(4)

        val frgMain = ManiaInfoMainFragment.newInstance()

        val frgSub1 = ManiaInfoSubFragment.newInstance(0)
        val frgSub2 = ManiaInfoSubFragment.newInstance(1)
        val frgSub3 = ManiaInfoSubFragment.newInstance(2)

        arrFragments[0] = frgMain
        arrFragments[1] = frgSub1
        arrFragments[2] = frgSub2
        arrFragments[3] = frgSub3

        lLayoutDot = viewRoot.findViewById<View>(R.id.mania_llayout_dot)!! as LinearLayout

        vpManiaInfo = viewRoot.findViewById(R.id.mania_vp_info)
        vpManiaInfo.overScrollMode = View.OVER_SCROLL_NEVER
        vpManiaInfo.adapter = ManiaInfoViewPagerAdapter(childFragmentManager)
        // Keeps the dots and both title colours in step with the visible page.
        vpManiaInfo.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                try {
                    for (i in ivsDot.indices) {
                        ivsDot[i]!!.isSelected = i == position
                    }

                    // Defaults to the page-0 colour, so a position outside 0 to 3 falls back to
                    // it; e.g. position 2 selects c_abff23 for both titles.
                    var colorID: Int = R.color.c_89e7f0

                    when (position) {
                        0 -> colorID = R.color.c_89e7f0
                        1 -> colorID = R.color.c_ffa500
                        2 -> colorID = R.color.c_abff23
                        3 -> colorID = R.color.c_c7baff
                    }
                    // The title views are assigned later in this method, but this callback only
                    // runs after a page change, by which point they are bound.
                    tvSubscriptionTitle.setTextColor(ContextCompat.getColor(this@ManiaFragment.activity!!, colorID))
                    tvSubscriptionSeason90dayTitle.setTextColor(ContextCompat.getColor(this@ManiaFragment.activity!!, colorID))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        tvSubscriptionTitle = viewRoot.findViewById<TextView>(R.id.mania_tv_subscription_price_title)
        tvSubscriptionPrice = viewRoot.findViewById<TextView>(R.id.mania_tv_subscription_price)
        rLayoutSubscription= viewRoot.findViewById(R.id.mania_rlayout_subscription)
        rLayoutSubscription.setOnClickListener {
            // Looks up the basic SKU by id in the queried list rather than by index, so an empty
            // or reordered query result is handled.
            val skuDetailsBasic = listSkuDetailsSub.find { it.sku == MANIA_ITEM_BASIC}
            if (skuDetailsBasic != null) {
                billingModuleSub.purchase(skuDetailsBasic, currentSubscription)
            } else {
                // Shown with a fixed message when the product details have not been loaded or the
                // SKU was not returned.
                Toast.makeText(requireContext(), "\uc0c1\ud488\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_LONG).show()
            }
        }

        tvSubscriptionSeason90dayTitle = viewRoot.findViewById<TextView>(R.id.mania_tv_subscription_season_90day_price_title)
        tvSubscriptionSeason90dayPrice= viewRoot.findViewById<TextView>(R.id.mania_tv_subscription_season_90day_price)
        rLayoutSubscriptionSeason90day= viewRoot.findViewById(R.id.mania_rlayout_subscription_season_90day)
        rLayoutSubscriptionSeason90day.setOnClickListener {
            val skuDetailsBasic = listSkuDetails.find { it.sku == MANIA_ITEM_SEASON_90DAY}
            if (skuDetailsBasic != null) {
                // The one-time purchase passes no current subscription, unlike the subscription
                // button.
                billingModule.purchase(skuDetailsBasic)
            } else {
                Toast.makeText(requireContext(), "\uc0c1\ud488\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_LONG).show()
            }
        }

        lLayoutExperience= viewRoot.findViewById(R.id.mania_llayout_experience)
        lLayoutExperience.setOnClickListener {
            inputRedeemCode()
        }

        return viewRoot
    }

    /**
     * Creates the billing modules here, after the views exist, because their readiness callbacks
     * write prices into the TextViews bound in onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Subscription billing
        try {
            val listener = object : kr.co.telbera.openrider.common.billing.BillingModule.Callback {
                override fun onSuccess(purchase: Purchase) {
                    when(purchase.skus.firstOrNull()){
                        MANIA_ITEM_BASIC -> {
                            // Only the first success for the basic SKU starts verification; later
                            // ones are dropped until the task's finally block resets isPurchase.
                            if(!isPurchase){
                                isPurchase = true
                                currentSubscription = purchase
                                // Sends the purchase's raw JSON to the server; the result is
                                // handled in onPostExecute on the main thread.
                                SelectIapPurchaseV2SubscriptionAsync().execute(purchase.originalJson)
                            }
                        }
                    }
                }

                override fun onBillingModulesIsReady() {
                    // Queries details for the basic SKU only, then shows its localized price; the
                    // sample SKU branch never matches because it is not in the query array.
                    billingModuleSub.querySkuDetail(BillingClient.SkuType.SUBS, arrayOf(MANIA_ITEM_BASIC)) {
                        listSkuDetailsSub = it
                        try {
                            for (item in listSkuDetailsSub) {
                                val sku = item.sku
                                val price = item.price
                                if (MANIA_ITEM_BASIC == sku) {
                                    tvSubscriptionPrice.text = "${price}"
                                } else if (MANIA_ITEM_SAMPLE_MANIA_00 == sku) {
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Records any existing subscription so the next purchase call can pass it to
                    // the billing module.
                    billingModuleSub.checkSubscribed {
                        currentSubscription = it
                    }
                }

                override fun onFailure(errorCode: Int) {
                }
            }

            // If construction throws, billingModuleSub stays uninitialized and the later onResume
            // call will fail.
            billingModuleSub = BillingModule(requireActivity(), lifecycleScope, listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // One-time in-app billing
        try {
            val listenerAll = object : kr.co.telbera.openrider.common.billing.BillingModule.Callback {
                override fun onSuccess(purchase: Purchase) {
                    when(purchase.skus.firstOrNull()){
                        MANIA_ITEM_SEASON_90DAY -> {
                            // No isPurchase guard here, so each success callback for the 90-day
                            // item starts its own verification request.
                            SelectIapPurchaseV2SubscriptionAsync().execute(purchase.originalJson)
                        }
                    }
                }

                override fun onBillingModulesIsReady() {
                    billingModule.querySkuDetail(BillingClient.SkuType.INAPP, arrayOf(MANIA_ITEM_SEASON_90DAY)) {
                        listSkuDetails = it
                        try {
                            for (item in listSkuDetails) {
                                val sku = item.sku
                                val price = item.price
                                if (MANIA_ITEM_SEASON_90DAY == sku) {
                                    tvSubscriptionSeason90dayPrice.text = "${price}"
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onFailure(errorCode: Int) {
                }
            }
            billingModule = BillingModule(requireActivity(), lifecycleScope, listenerAll)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try{
            // Builds exactly four dots, one per entry in ivsDot; the range must match the array
            // size.
            for(i in 0..3){
                ivsDot[i] = ImageView(activity)
                ivsDot[i]!!.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                val lp = ViewGroup.MarginLayoutParams(ivsDot[i]!!.layoutParams)
                // Margins are raw pixels, 7 on each side, not density-scaled.
                lp.setMargins(7,0,7,0)
                ivsDot[i]!!.layoutParams = LinearLayout.LayoutParams(lp)

                ivsDot[i]!!.setBackgroundResource(R.drawable.selector_mania_img_dot)
                lLayoutDot.addView(ivsDot[i])
            }
            // Marked by hand because onPageSelected does not fire for the initial page.
            ivsDot[0]!!.isSelected = true
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        try {
            // Inflates with the activity's menuInflater rather than the parameter, and passes that
            // same inflater to super.
            val menuInflater = activity!!.menuInflater
            menuInflater.inflate(R.menu.menu_mania, menu)
            super.onCreateOptionsMenu(menu, menuInflater)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_mania_bt_more -> {
                showMore()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // Both modules are refreshed with their own product type; this runs after
        // onActivityCreated, so both are initialized unless construction failed.
        billingModuleSub.onResume(BillingClient.SkuType.SUBS)
        billingModule.onResume(BillingClient.SkuType.INAPP)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 112 is the request code used by inputRedeemCode; only a RESULT_OK return counts as a
        // successful redeem and triggers refreshMania.
        if (112 == requestCode && Activity.RESULT_OK == resultCode) {
            refreshMania()
        }
    }

    /**
     * Opens the more dialog, whose first option leads to the same redeem-code flow as the
     * experience layout.
     */
    private fun showMore() {
        try {
            DialogManiaMore(
                requireContext(),
                object : InterfaceDialogManiaMore {
                    override fun onClickOne() {
                        inputRedeemCode()
                    }
                }
            ).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun inputRedeemCode() {
        try {
            // Started from the host activity with request code 112, matched by onActivityResult.
            activity?.startActivityForResult(Intent(requireContext(), ManiaRedeemCodeActivity::class.java), 112)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared by a successful redeem code and a verified purchase: shows a success dialog and
     * updates the stored profile and ads preferences.
     */
    private fun refreshMania() {
        try {
            DialogUtil.showDialogAnswerOne(
                requireContext(),
                "",
                getString(R.string.popup_pay_success_content),
                getString(R.string.common_btn_ok),
                object : InterfaceDialogAnswerOne {
                    // On OK, switches to the profile fragment, opens ManiaProfileUpdateActivity
                    // with request code 113, then changes the main screen with index 1.
                    override fun onClick() {
                        (activity as MainActivity<*>?)!!.changeProfileFragment()
                        activity!!.startActivityForResult(
                            Intent(activity, ManiaProfileUpdateActivity::class.java),
                            113
                        )
                        (activity as MainActivity<*>?)!!.changeMainFromFragment(1)
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Runs right away, not on the dialog click: mania becomes "Y" and banner is
            // overwritten with an empty string.
            PreferenceUtilProfile(requireContext()).mania = "Y"
            PreferenceUtilAds(requireContext()).banner = ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts the purchase JSON with the stored uuid to the server off the main thread and turns the
     * reply into a success or failure dialog.
     */
    inner class SelectIapPurchaseV2SubscriptionAsync : AsyncTask<String, Void?, JSONObject>() {
        override fun doInBackground(vararg strings: String): JSONObject? {
            val strData = strings[0]
            val jsonREQ = JSONObject()
            // Starts as an empty object, so if the request throws, the task still returns it;
            // onPostExecute then finds no "result" key and shows the failure dialog.
            var jsonRES = JSONObject()
            try {
                val maniaService = ManiaService(requireContext())
                jsonREQ.put("uuid", PreferenceUtilProfile(requireContext()).uuid)
                jsonREQ.put("purchase", strData)
                jsonRES = maniaService.selectIapPurchaseV2(jsonREQ)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return jsonRES
        }

        override fun onPostExecute(resultJSON: JSONObject) {
            try {
                // Success requires the key to exist and be true; e.g. {"result": false} or a reply
                // missing "result" both show the failure dialog.
                if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                    refreshMania()
                } else {
                    DialogUtil.showDialogAnswerOne(
                        activity,
                        "",
                        getString(R.string.popup_pay_fail_content),
                        getString(R.string.common_btn_ok),
                        object : InterfaceDialogAnswerOne {
                            override fun onClick() {
                            }
                        }
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                DialogUtil.showDialogAnswerOne(
                    activity,
                    "",
                    getString(R.string.popup_pay_fail_content),
                    getString(R.string.common_btn_ok),
                    object : InterfaceDialogAnswerOne {
                        override fun onClick() {
                        }
                    }
                )
            } finally {
                // Always runs, whether the reply parsed or threw, so a new subscription purchase
                // can be verified again.
                isPurchase = false
            }
        }
    }

    /**
     * Serves the prebuilt fragments from arrFragments instead of creating new ones per position.
     */
    inner class ManiaInfoViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getPageTitle(position: Int): CharSequence {
            // Every page reports the same title.
            return "Unknown"
        }

        override fun getCount(): Int {
            return arrFragments.size
        }

        /**
         * Position ranges over 0 to 3, matching getCount, so every slot was filled in
         * onCreateView.
         */
        override fun getItem(position: Int): Fragment {
            return arrFragments[position]!!
        }
    }

    companion object {
        fun newInstance(): ManiaFragment {
            return ManiaFragment()
        }

        /**
         * Product ids used for the INAPP query and purchase (season 90 day) and the SUBS query and
         * purchase (basic); they must match the ids returned in SkuDetails.sku and Purchase.skus.
         */
        const val MANIA_ITEM_SEASON_90DAY = "net_cufit_openrider_mania_season_90day"
        const val MANIA_ITEM_BASIC = "net_cufit_openrider_mania_basic"
        const val MANIA_ITEM_SAMPLE_MANIA_00 = "sample_mania_item_00"
    }
}
