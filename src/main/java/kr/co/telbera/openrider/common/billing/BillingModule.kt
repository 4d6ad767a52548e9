/*
 * Wraps a Play BillingClient for one screen. Construction starts the connection, and Callback
 * hears either onBillingModulesIsReady or a failure code. The other calls rely on that connection.
 * A purchase flow ends in the listener built for billingClient, which sends each purchase through
 * confirmPurchase, so onSuccess comes only for purchased items that are acknowledged. onResume
 * sends unacknowledged purchases through the same path.
 */
package kr.co.telbera.openrider.common.billing

import android.app.Activity

import androidx.lifecycle.LifecycleCoroutineScope

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

import kotlinx.coroutines.launch

/**
 * Play Billing 연결 (구독 / 인앱 상품)
 * Callbacks and result blocks run on the lifecycle scope, so callers may touch their views.
 */
class BillingModule(
    private val activity: Activity,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val callback: Callback
) {

    /**
     * These methods are called on the lifecycle scope, and onFailure carries a BillingResponseCode
     * value.
     */
    interface Callback {
        fun onBillingModulesIsReady()
        fun onSuccess(purchase: Purchase)
        fun onFailure(errorCode: Int)
    }

    /**
     * Receives the outcome of every billing flow started by purchase; a user cancel also arrives
     * here, with its own response code.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(activity)
        .setListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                purchases.forEach { confirmPurchase(it) }
            } else {
                lifecycleScope.launch { callback.onFailure(billingResult.responseCode) }
            }
        }
        .enablePendingPurchases()
        .build()

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                lifecycleScope.launch {
                    // A non-OK setup result goes to onFailure, so each setup yields exactly one of
                    // the two calls.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) callback.onBillingModulesIsReady()
                    else callback.onFailure(billingResult.responseCode)
                }
            }

            override fun onBillingServiceDisconnected() {
                // Reported as SERVICE_DISCONNECTED, so callers handle a lost connection like any
                // other failure code.
                lifecycleScope.launch { callback.onFailure(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) }
            }
        })
    }

    /**
     * 상품 정보 조회
     */
    fun querySkuDetail(type: String, sku: Array<String>, resultBlock: (List<SkuDetails>) -> Unit) {
        val params = SkuDetailsParams.newBuilder().setType(type).setSkusList(sku.toList()).build()
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            lifecycleScope.launch {
                // An OK answer with a null list becomes an empty list, so resultBlock never sees
                // null.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) resultBlock(skuDetailsList ?: emptyList())
                else callback.onFailure(billingResult.responseCode)
            }
        }
    }

    /**
     * 구매 (구독 변경 시 oldPurchase)
     */
    fun purchase(skuDetails: SkuDetails, oldPurchase: Purchase? = null) {
        val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
        if (oldPurchase != null) {
            // The old purchase's token tells Play which subscription the new one replaces.
            flowParams.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldSkuPurchaseToken(oldPurchase.purchaseToken).build())
        }
        val billingResult = billingClient.launchBillingFlow(activity, flowParams.build())
        // The result only tells whether the flow could start; what the user does in the flow comes
        // back through the listener.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            lifecycleScope.launch { callback.onFailure(billingResult.responseCode) }
        }
    }

    /**
     * 구독 중인 상품 (없으면 null)
     */
    fun checkSubscribed(resultBlock: (Purchase?) -> Unit) {
        // The query's result code is not checked; the first subscription that is both purchased
        // and acknowledged wins, else null.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, purchases ->
            val purchase = purchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED && it.isAcknowledged }
            lifecycleScope.launch { resultBlock(purchase) }
        }
    }

    /**
     * 화면 복귀 시 완료되었지만 아직 확인되지 않은 구매 처리
     */
    fun onResume(type: String) {
        // Skipped while not connected.
        if (billingClient.isReady) {
            billingClient.queryPurchasesAsync(type) { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Acknowledged purchases are left alone, so onSuccess is not raised again for
                    // them here.
                    purchases.filter { !it.isAcknowledged }.forEach { confirmPurchase(it) }
                }
            }
        }
    }

    /**
     * 결제 완료된 구매만 승인 후 onSuccess
     */
    private fun confirmPurchase(purchase: Purchase) {
        // Pending purchases stop here; a later onResume query looks at them again.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        if (purchase.isAcknowledged) {
            lifecycleScope.launch { callback.onSuccess(purchase) }
            return
        }
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // onSuccess comes only after Play confirms the acknowledgement.
        billingClient.acknowledgePurchase(params) { billingResult ->
            lifecycleScope.launch {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) callback.onSuccess(purchase)
                else callback.onFailure(billingResult.responseCode)
            }
        }
    }
}
