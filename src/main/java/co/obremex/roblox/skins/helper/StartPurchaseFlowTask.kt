/*
 * Launches the billing flow for one SkuDetails through the helper's client as a no-argument
 * function, usable wherever a () -> Unit is expected.
 */
package co.obremex.roblox.skins.helper

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails

class StartPurchaseFlowTask (
    private val sku: SkuDetails,
    private val helper: BillingHelper,
    private val activity: Activity): () -> Unit {

    override fun invoke() {
        val params = BillingFlowParams.newBuilder()
            .setSkuDetails(sku)
            .build()
        // Uses the helper's internal billingClient; the returned result is only logged.
        val billingResult = helper.billingClient.launchBillingFlow(activity, params)
        dlog(TAG, "startPurchaseFlow(...), billingResult=$billingResult")
    }

    companion object {
        private const val TAG = "BillingHelper"
    }

}
