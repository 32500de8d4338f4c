/*
 * Wraps the Google Play Billing client for one in-app product whose purchase is tracked as a list
 * of product ids saved in preferences. On construction it loads the saved list, connects to the
 * billing service, then fetches product details and re-queries owned purchases. Purchase results
 * from onPurchasesUpdated or the restore query pass through handlePurchases, which consumes,
 * acknowledges, replaces and saves the list, and sends a local broadcast. The companion keeps one
 * instance set by init; its helpers return null, false or do nothing until init has run.
 */
package co.obremex.roblox.skins.helper

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.obremex.roblox.skins.ext.showMessage
import co.obremex.roblox.skins.view.MyApplication
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import kotlin.coroutines.CoroutineContext

class BillingHelper(private val app: MyApplication) : PurchasesUpdatedListener, CoroutineScope {
    private var job = Job()
    /**
     * Coroutines launched on this scope run on the main thread and are tied to job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * The client reports purchase results back to this object through onPurchasesUpdated; pending
     * purchases can be delivered, and handlePurchases skips them until their state is PURCHASED.
     */
    internal val billingClient: BillingClient = BillingClient.newBuilder(app)
        .enablePendingPurchases()
        .setListener(this).build()

    /**
     * Set true only after setup finishes with OK and set false on disconnect;
     * startServiceConnection, onResume and onDestroy all check it.
     */
    private var isBillingServiceConnected = false
    /**
     * Null until the callback in querySkuDetails runs, and launchPurchaseFlow does nothing while
     * it is null.
     */
    var skuDetailsList: List<ProductDetails>? = null

    /**
     * Product ids from the latest handlePurchases call, or from the saved JSON at startup;
     * isPurchased reads only this list.
     */
    private var purchases = mutableListOf<String>()

    init {
        // Loading before connecting lets isRemoveAdsPurchased answer from the saved list before
        // the billing service has replied.
        load()

        startServiceConnection {
            // Both calls only start asynchronous queries and return at once, so the restore can
            // finish before product details arrive.
            GlobalScope.launch {
                querySkuDetails()
                restorePurchases()
            }
        }
    }

    // PurchasesUpdatedListener implementation

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Only OK with a non-null list changes stored state; every other code is logged or ignored
        // and leaves the saved purchases as they are.
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                if (purchases != null) {
                    handlePurchases(purchases)
                }
            }
            BillingResponseCode.USER_CANCELED -> {
                dlog(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping")
            }
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
            }
            else -> dlog(TAG, "onPurchasesUpdated() got unknown resultCode: " + billingResult.responseCode)
        }
    }

    private fun handlePurchases(purchases: MutableList<Purchase>) {
        dlog(TAG, "handlePurchases(), $purchases")

        // A fresh list is built, so a product missing from this batch drops out of the stored
        // list; for example, stored [x] and a batch holding only a pending purchase of x leaves
        // the stored list empty.
        val newSkus = mutableListOf<String>()
        for (purchase in purchases) {
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                continue
            }

            dlog(TAG, "purchase: $purchase")

            // consume the purchase
            GlobalScope.launch { consume(purchase) }
            // The consume runs concurrently, and the product ids are recorded whatever its
            // outcome.
            newSkus.addAll(purchase.skus)

            // acknowledge the purchase if not yet acknowledged
            if (purchase.isAcknowledged) {
                dlog(TAG, "purchased: ${purchase.skus}")
            } else {
                val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // The acknowledgement result is only logged; the purchase counts as owned either
                // way.
                billingClient.acknowledgePurchase(acknowledgeParams) { billingResult ->
                    dlog(TAG, "acknowledgePurchase(), billingResult=$billingResult")
                }
            }
        }

        this.purchases = newSkus
        this.save()

        // broadcast
        Intent()
        // Listeners of BROADCAST_BILLING_CHANGED are told only when the application instance is
        // available.
        MyApplication.getInstance()?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(
                Intent(BROADCAST_BILLING_CHANGED)
            )
        }
    }

    /**
     * Suspends while the consume call runs on the IO dispatcher.
     */
    private suspend fun consume(purchase: Purchase) {
        val consumePurchaseParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        val result = withContext(Dispatchers.IO) {
            billingClient.consumePurchase(consumePurchaseParams)
        }
        result.billingResult.responseCode
    }

    internal suspend fun consumeUnconsumed() {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        ) { billingResult, purchases ->
            val responseCode = billingResult.responseCode
            // Nothing is done when the query fails or finds no in-app purchases.
            if (responseCode != BillingResponseCode.OK || purchases.isEmpty()) return@queryPurchasesAsync

            for (purchase in purchases) {
            }
        }
    }

    internal fun restorePurchases() {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build()
        ) { billingResult, purchaseList ->
            dlog(TAG, "queryPurchasesAsync: $purchases")
            // The list is passed on whatever billingResult says, so the stored purchases become
            // whatever this query returned.
            handlePurchases(purchaseList)
        }
    }

    /**
     * Looks for the hard-coded product id in the loaded details; if the details are not loaded or
     * the id is absent, no flow starts.
     */
    fun launchPurchaseFlow(activity: Activity) {
        skuDetailsList?.forEach {
            if (it.productId == "co.obremex.roblox.skins.removeads") {
                // When disconnected, the flow starts only after setup reconnects with OK; a failed
                // setup means the flow never launches.
                startServiceConnection {
                    val flow = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(it)
                        .build()

                    val params = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(listOf(flow))
                        .build()
                    billingClient.launchBillingFlow(activity, params)
                }
                // Non-local return from the inline forEach, so at most one flow is started per
                // call.
                return
            }
        }
    }

    fun destroy() {
        dlog(TAG, "destroy()")
        // isBillingServiceConnected is not changed here; only the connection listener changes it.
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    /**
     * When the flag is set, the task runs right away on the caller's thread; otherwise each call
     * starts a new connection attempt and runs the task only if setup returns OK.
     */
    private fun startServiceConnection(task: () -> Unit) {
        if (isBillingServiceConnected) {
            task()
            return
        }

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                dlog(TAG, "onBillingSetupFinished(...), billingResult=$billingResult")

                if (billingResult.responseCode == BillingResponseCode.OK) {
                    isBillingServiceConnected = true
                    task()
                }
            }

            override fun onBillingServiceDisconnected() {
                dlog(TAG, "onBillingServiceDisconnected()")
                isBillingServiceConnected = false
            }
        })
    }

    /**
     * Returns as soon as the query is enqueued; skuDetailsList is then overwritten with whatever
     * list the callback receives, without checking billingResult.
     */
    suspend fun querySkuDetails() {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId("co.obremex.roblox.skins.removeads")
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(product))
        billingClient.queryProductDetailsAsync(params.build()) { billingResult,
                skuDetailsList ->
            this.skuDetailsList = skuDetailsList
        }
    }

    private fun isPurchased(sku: String): Boolean {
        // Exact string match against the stored product ids.
        return purchases.contains(sku)
    }

    fun isRemoveAdsPurchased(): Boolean {
        val result = isPurchased("co.obremex.roblox.skins.removeads")
        dlog(TAG, "isPurchasedRemoveAds: $result")
        return result
    }

    private fun load() {
        // The in-memory list is cleared only when a saved array exists; an entry that getString
        // rejects is logged and skipped, and the rest are kept.
        PrefsHelper.loadJSONArray(app, FILENAME)?.let { array ->
            this.purchases.clear()
            for (i in 0 until array.length()) {
                try {
                    this.purchases.add(array.getString(i))
                } catch (e: JSONException) {
                    dlog(TAG, "load() error: $e")
                }
            }
        }
    }

    private fun save() {
        // Writes the whole current list, replacing what was saved before.
        PrefsHelper.saveJSONArray(app, FILENAME, purchases)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (isBillingServiceConnected) {
            // Runs only while connected, so no reconnection is attempted on resume.
            GlobalScope.launch { consumeUnconsumed() }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (isBillingServiceConnected) {
            destroy()
        }
    }

    companion object {
        private const val TAG = "BillingHelper"

        private const val FILENAME = "BillingManager.json"

        // broadcast
        const val BROADCAST_BILLING_CHANGED = "BROADCAST_BILLING_CHANGED"

        // singleton
        private var instance: BillingHelper? = null

        @Synchronized
        fun getInstance(): BillingHelper? {
            return instance
        }

        fun init(app: MyApplication) {
            // Replaces any existing instance with a new one, which loads the saved list and
            // connects again.
            instance = BillingHelper(app)
        }

        /**
         * Checks the saved list first: if the product is owned, a message is shown, otherwise the
         * purchase flow starts on the active activity; with no instance or no active activity
         * nothing happens.
         */
        fun removeAds() {
            getInstance()?.let { helper ->
                val isPremiumPurchased = helper.isRemoveAdsPurchased()
                if (isPremiumPurchased) {
                    MyApplication.getActiveActivity()?.let { activity ->
                        activity.showMessage("The product has already been purchased")
                    }
                } else {
                    MyApplication.getActiveActivity()?.let {
                        getInstance()!!.launchPurchaseFlow(it)
                    }
                }
            }
        }

        fun isRemoveAdsPurchased(): Boolean {
            return getInstance()?.isRemoveAdsPurchased() ?: false
        }

        /**
         * Returns the first pricing phase with a positive price in the first offer; for phases
         * priced at 0 and 990000 micros it returns the second; it returns null when there are no
         * details or offers, or when all prices are zero.
         */
        fun getPricingPhase(): ProductDetails.PricingPhase? {
            val productDetails = getInstance()?.skuDetailsList?.find {
                it.productId == "co.obremex.roblox.skins.removeads"
            }
            dlog(TAG, "productDetails: $productDetails")
            productDetails?.subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList?.forEach {
                if (it.priceAmountMicros > 0) return it
            }
            return null
        }
    }
}
