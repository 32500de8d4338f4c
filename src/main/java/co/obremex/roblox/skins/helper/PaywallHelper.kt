/*
 * Fetches an Adapty paywall, its products and its view configuration, caches them, and hands them
 * to a registered listener for display. It also reads the user's "premium" access level and keeps
 * the result in shared preferences. load registers the fallback paywalls, checks purchase status,
 * remembers the paywall id and prefetches without showing anything. show either presents the
 * cached data or fetches it again with show=true. Every constructor stores itself in the
 * companion, so a PaywallHelper must be constructed before the companion's load or show is called.
 */
package co.obremex.roblox.skins.helper

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.ext.boolean
import co.obremex.roblox.skins.view.MyApplication
import co.obremex.roblox.skins.view.fragment.PaywallUiFragment
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyViewConfiguration
import com.adapty.utils.AdaptyResult

/**
 * Each construction replaces the companion's instance, so the static load and show act on the most
 * recently created helper and its context.
 */
class PaywallHelper(private val context: Context) {

    /**
     * These three are filled step by step by loadPaywall; show presents them only when all three
     * are non-null, and otherwise fetches again.
     */
    private var paywall: AdaptyPaywall? = null
    private var products: List<AdaptyPaywallProduct>? = null
    private var viewConfiguration: AdaptyViewConfiguration? = null

    /**
     * Empty until load runs; show reuses it to refetch the same paywall.
     */
    private var paywallId: String = ""

    init {
        instance = this
    }

    fun load(paywallId: String) {
        // The fallback JSON is read from the app assets and given to Adapty before any fetch, so
        // getPaywall can fall back on it.
        val jsonString = MyApplication.getInstance()?.applicationContext
            ?.assets?.open("paywall_fallback.json")
            ?.bufferedReader()
            .use {
                it!!.readText()
            }
        Adapty.setFallbackPaywalls(jsonString)

        // With no profile argument, this fetches the profile from Adapty.
        checkIsPurchased()
        this.paywallId = paywallId
        // With show=false this is a silent prefetch: errors raise no dialog and nothing is
        // presented.
        loadPaywall(paywallId, false)
    }

    fun show() {
        // Local copies let the null checks smart-cast the mutable properties.
        val paywall = paywall
        val products = products
        val viewConfiguration = viewConfiguration

        if (paywall != null && products != null && viewConfiguration != null) {
            presentPaywall(paywall, products, viewConfiguration)
        } else {
            loadPaywall(paywallId, true)
        }
    }

    /**
     * Chains three asynchronous calls: the paywall, then its products, then the view configuration
     * for locale "en". Each step starts only after the previous one succeeds, and each result is
     * cached as it arrives. An error at any step goes to presentErrorAlert, which shows a dialog
     * only when show is true.
     */
    fun loadPaywall(paywallId: String, show: Boolean) {
        Adapty.getPaywall(paywallId) { result ->
            when (result) {
                is AdaptyResult.Success -> {
                    val paywall = result.value
                    this.paywall = paywall

                    Adapty.getPaywallProducts(paywall) { result ->
                        when (result) {
                            is AdaptyResult.Success -> {
                                val products = result.value
                                this.products = products

                                Adapty.getViewConfiguration(paywall, "en") { result ->
                                    when (result) {
                                        is AdaptyResult.Success -> {
                                            val viewConfiguration = result.value
                                            this.viewConfiguration = viewConfiguration
                                            // Data is still cached when show is false; it is only
                                            // not presented.
                                            if (show) presentPaywall(
                                                paywall,
                                                products,
                                                viewConfiguration
                                            )
                                        }

                                        is AdaptyResult.Error -> {
                                            presentErrorAlert(result.error, show)
                                        }
                                    }
                                }
                            }

                            is AdaptyResult.Error -> {
                                presentErrorAlert(result.error, show)
                            }
                        }
                    }
                }

                is AdaptyResult.Error -> {
                    presentErrorAlert(result.error, show)
                }
            }
        }
    }

    /**
     * When a profile is passed, it is checked directly and no network call is made.
     */
    fun checkIsPurchased(profile: AdaptyProfile? = null) {
        profile?.let {
            checkProfile(profile)
            return
        }
        Adapty.getProfile { result ->
            if (result is AdaptyResult.Success) {
                val profile = result.value
                checkProfile(profile)
            } else if (result is AdaptyResult.Error) {
                val error = result.error
            }
        }
    }

    fun checkProfile(profile: AdaptyProfile) {
        // A missing "premium" level counts as false, so premium requires the level to exist and be
        // active. Assigning isPurchased writes it to shared preferences.
        isPurchased = profile.accessLevels["premium"]?.isActive == true

        // A broadcast goes out only when premium is active; losing premium updates the stored flag
        // silently.
        if (isPurchased) {
            MyApplication.getInstance()?.let { myApplication ->
                LocalBroadcastManager.getInstance(myApplication).sendBroadcast(Intent(BROADCAST_BILLING_CHANGED))
            }
        }
    }

    private fun presentPaywall(
        paywall: AdaptyPaywall,
        products: List<AdaptyPaywallProduct>,
        viewConfiguration: AdaptyViewConfiguration
    ) {
        // Presentation goes through the companion's onCallBack; with no listener set, nothing
        // appears.
        this.paywall = paywall
        val paywallUiFragment = PaywallUiFragment.newInstance(paywall, products, viewConfiguration)
        onCallBack?.onShowUI(paywall, products, viewConfiguration)
    }

    fun presentErrorAlert(error: AdaptyError, show: Boolean = true) {
        // An error whose message is null produces no dialog.
        error.message?.let {
            presentAlert(it, show)
        }
    }

    fun presentAlert(message: String, show: Boolean = true) {
        if (!show) return
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getAppName())
        builder.setMessage(message)
            .setCancelable(false)
            .setPositiveButton(context.getString(R.string.ok)) { dialog, id ->
                dialog.dismiss()
            }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * The parameter named fragment receives the AdaptyPaywall.
     */
    interface OnActionListener {
        fun onShowUI(
            fragment: AdaptyPaywall,
            products: List<AdaptyPaywallProduct>,
            viewConfiguration: AdaptyViewConfiguration
        )
    }

    companion object {
        /**
         * Reading this before any PaywallHelper is constructed throws, because it is lateinit.
         */
        lateinit var instance: PaywallHelper
            private set
        var onCallBack: OnActionListener? = null;
        const val BROADCAST_BILLING_CHANGED = "BROADCAST_BILLING_CHANGED"

        /**
         * Created on first access, which requires MyApplication.getInstance() to be non-null at
         * that moment.
         */
        val sharedPreferences by lazy {
            MyApplication.getInstance()!!.getSharedPreferences("PAYWALL_HELPER", Context.MODE_PRIVATE)
        }

        /**
         * Stored under key "isPurchased" in the "PAYWALL_HELPER" preferences, so it survives
         * restarts; the default is false.
         */
        var isPurchased by sharedPreferences.boolean("isPurchased", false)

        fun load(paywallId: String) = instance.load(paywallId)

        fun show() = instance.show()
    }
}
