/*
 * Shows three sponsorship in-app products, fills in their store prices and starts a purchase when
 * one is tapped. onCreateView binds the price views and click handlers. onActivityCreated builds
 * BillingModule, whose ready callback queries the three SKUs, stores them in listSkuDetails and
 * then calls updateItemUi to write the prices. A successful purchase's JSON goes to
 * SelectIapPurchaseV2Async, which posts it with the profile uuid through ManiaService off the main
 * thread, then flags the profile as a sponsor and shows a success or failure dialog.
 */
package kr.co.telbera.openrider.service.sponsor.fragment

import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

import org.json.JSONObject

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.billing.BillingModule
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import com.balysv.materialripple.MaterialRippleLayout
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.mania.service.ManiaService

class SponsorFragment : BaseFragment() {

    /**
     * Assigned only in onActivityCreated, so onResume and the click handlers depend on that
     * assignment having already run.
     */
    private lateinit var billingModule: BillingModule

    private var mLayoutCoffee: MaterialRippleLayout? = null
    private var mLayoutBurger: MaterialRippleLayout? = null
    private var mLayoutChicken: MaterialRippleLayout? = null

    private var tvItemPriceCoffee: TextView? = null
    private var tvItemPriceBurger: TextView? = null
    private var tvItemPriceChicken: TextView? = null

    /**
     * Stays empty until the billing query returns. While it is empty, taps find no match and do
     * nothing, and updateItemUi writes no prices.
     */
    internal var listSkuDetails: List<SkuDetails> = listOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_sponsor, container, false)

        // 액션바 메뉴
        val actionBarView = view.findViewById<View>(R.id.actionbar_menu)
        val ibMenu = actionBarView.findViewById<ImageButton>(R.id.actionbar_fragment_ib_menu)
        // If the activity is null, the !! throws and the catch swallows it, so a tap while
        // detached does nothing.
        ibMenu.setOnClickListener {
            try {
                val activity = activity as MainActivity<*>?
                activity!!.openMenu()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        tvItemPriceCoffee = view.findViewById(R.id.sponsor_tv_item_price_coffee)
        tvItemPriceBurger = view.findViewById(R.id.sponsor_tv_item_price_burger)
        tvItemPriceChicken = view.findViewById(R.id.sponsor_tv_item_price_chicken)
        mLayoutCoffee = view.findViewById(R.id.sponsor_mlayout_item_coffee)
        mLayoutCoffee!!.setOnClickListener {
            // Matches by product id rather than list position, so the order the store returns the
            // details in does not matter.
            val skuDetails = listSkuDetails.find { it.sku == SUPPORT_ITEM_COFFEE }
            if (skuDetails != null) {
                billingModule.purchase(skuDetails)
            }
        }

        mLayoutBurger = view.findViewById(R.id.sponsor_mlayout_item_burger)
        mLayoutBurger!!.setOnClickListener {
            val skuDetails = listSkuDetails.find { it.sku == SUPPORT_ITEM_BURGER }
            if (skuDetails != null) {
                billingModule.purchase(skuDetails)
            }
        }


        mLayoutChicken = view.findViewById(R.id.sponsor_mlayout_item_chicken)
        mLayoutChicken!!.setOnClickListener {
            val skuDetails = listSkuDetails.find { it.sku == SUPPORT_ITEM_CHICKEN }
            if (skuDetails != null) {
                billingModule.purchase(skuDetails)
            }
        }

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // The SKU query is issued only from the ready callback, so it never runs before
            // BillingModule reports readiness.
            billingModule = BillingModule(requireActivity(), lifecycleScope, object : BillingModule.Callback {
                override fun onBillingModulesIsReady() {
                    billingModule.querySkuDetail(
                        BillingClient.SkuType.INAPP, Array<String>(3) {
                            when (it) {
                                0 -> SUPPORT_ITEM_COFFEE
                                1 -> SUPPORT_ITEM_BURGER
                                else -> SUPPORT_ITEM_CHICKEN
                            }
                        }
                    ) { listSkuDetails->
                        this@SponsorFragment.listSkuDetails = listSkuDetails
                        // Runs after listSkuDetails is replaced, so the prices shown match the
                        // list that the click handlers search.
                        updateItemUi()
                    }
                }

                override fun onSuccess(purchase: Purchase) {
                    // The purchase's raw JSON is the single task parameter and is read back as
                    // params[0].
                    SelectIapPurchaseV2Async().execute(purchase.originalJson)
                }

                override fun onFailure(errorCode: Int) {

                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Uses the same INAPP type as the SKU query in onActivityCreated.
        this.billingModule.onResume(BillingClient.SkuType.INAPP)
    }

    internal fun updateItemUi() {
        try {
            // Each product id is compared against the three item ids. A product missing from the
            // list leaves its TextView with the layout's text.
            for (sku in listSkuDetails) {
                val productId: String? = sku.sku
                val price = sku.price
                if (SUPPORT_ITEM_COFFEE == productId) {
                    // price is the store's formatted price string, written unchanged.
                    tvItemPriceCoffee!!.text = price
                } else if (SUPPORT_ITEM_BURGER == productId) {
                    tvItemPriceBurger!!.text = price
                } else if (SUPPORT_ITEM_CHICKEN == productId) {
                    tvItemPriceChicken!!.text = price
                } else if (SUPPORT_ITEM_SAMPLE_SPONSOR_00 == productId) {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * iap 결제내역 - 결과 가져오기
     * select_iap_purchase_v2
     */
    inner class SelectIapPurchaseV2Async : AsyncTask<String, Void, JSONObject>() {
        override fun doInBackground(vararg params: String?): JSONObject? {
            val purchase = params[0]
            val jobSendData = JSONObject()
            // Starts as an empty object, so if the service call throws, the result has no 'result'
            // key. The success test then fails or getBoolean throws, and both paths show the
            // failure dialog.
            var jobResultData = JSONObject()
            try {
                val sponsorService = ManiaService(requireContext())
                // The request carries the profile uuid and the purchase JSON under the keys 'uuid'
                // and 'purchase'.
                jobSendData.put("uuid", PreferenceUtilProfile(requireContext()).uuid)
                jobSendData.put("purchase", purchase)
                jobResultData = sponsorService.selectIapPurchaseV2(jobSendData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return jobResultData
        }

        override fun onPostExecute(resultJSON: JSONObject) {
            try {
                // Success needs the 'result' key to be present and true; a false value takes the
                // else branch and shows the failure dialog.
                if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {

                    // Setting the profile's sponsor flag to "Y" is the only stored effect of a
                    // confirmed purchase in this class, and it is written before the dialog is
                    // shown.
                    PreferenceUtilProfile(requireContext()).sponsor = "Y"

                    // 결제 성공
                    DialogUtil.showDialogAnswerOne(activity, "", getString(R.string.popup_pay_success_content), getString(R.string.common_btn_ok), object :
                        InterfaceDialogAnswerOne {
                        override fun onClick() {
                        }
                    })
                } else {
                    try {
                        DialogUtil.showDialogAnswerOne(requireContext(), "", getString(R.string.popup_pay_fail_content), getString(R.string.common_btn_ok),
                            object : InterfaceDialogAnswerOne {
                                override fun onClick() {}
                            })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                // Any exception in the success path lands here, for example requireContext
                // throwing when the fragment is detached, and the failure dialog is then
                // attempted. The nested try stops a second exception from escaping onPostExecute.
                e.printStackTrace()
                try {
                    DialogUtil.showDialogAnswerOne(requireContext(), "", getString(R.string.popup_pay_fail_content), getString(R.string.common_btn_ok),
                        object : InterfaceDialogAnswerOne {
                            override fun onClick() {}
                        })
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }
    }

    override fun title(): String {
        return ""
    }

    override fun loadDataFragment() {

    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs nothing from a Bundle.
         */
        fun newInstance(): SponsorFragment {
            val fragment = SponsorFragment()
            return fragment
        }

        /**
         * Store product ids. They must stay identical across the query array, each click handler's
         * lookup and updateItemUi, or that item never shows a price or starts a purchase.
         */
        const val SUPPORT_ITEM_COFFEE = "net_cufit_openrider_support_coffee"
        const val SUPPORT_ITEM_BURGER = "net_cufit_openrider_support_hamburger"
        const val SUPPORT_ITEM_CHICKEN = "net_cufit_openrider_support_chicken"
        const val SUPPORT_ITEM_SAMPLE_SPONSOR_00 = "sample_sponsor_item_00"
    }
}
