/*
 * Hosts an Adapty paywall view in a fragment. newInstance stores the paywall, products and view
 * configuration in fields, and onViewCreated gives them to the AdaptyPaywallView after attaching a
 * purchase and restore listener. A purchase or restore that leaves the "premium" access level
 * active sends the profile to PaywallHelper and pops this fragment off the parent back stack. A
 * restore without that level, or a restore error, shows an alert instead.
 */
package co.obremex.roblox.skins.view.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.helper.PaywallHelper
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyViewConfiguration
import com.adapty.ui.AdaptyPaywallInsets
import com.adapty.ui.AdaptyPaywallView
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener

class PaywallUiFragment : Fragment(R.layout.fragment_paywall_ui) {

    /**
     * Only newInstance sets these fields, and they are not kept in the fragment's arguments, so a
     * fragment built any other way keeps them null or empty.
     */
    private var paywall: AdaptyPaywall? = null
    private var products: List<AdaptyPaywallProduct> = emptyList()
    private var viewConfiguration: AdaptyViewConfiguration? = null
    var onFinish: (() -> Unit)? = null

    companion object {
        fun newInstance(
            paywall: AdaptyPaywall,
            products: List<AdaptyPaywallProduct>,
            viewConfig: AdaptyViewConfiguration
        ): PaywallUiFragment = PaywallUiFragment().apply {
            this.paywall = paywall
            this.products = products
            this.viewConfiguration = viewConfig
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each guard returns without showing a paywall if the layout view is not an
        // AdaptyPaywallView or a field was never set.
        val pw = view.findViewById<View>(R.id.paywallView) as? AdaptyPaywallView ?: return
        val vc = viewConfiguration ?: return
        val p = paywall ?: return
        val premiumAccessLevelId = "premium"

        pw.setEventListener(object : AdaptyUiDefaultEventListener() {
            override fun onPurchaseSuccess(
                profile: AdaptyProfile?,
                product: AdaptyPaywallProduct,
                view: AdaptyPaywallView
            ) {
                // A null profile or an inactive premium level does nothing here, so the fragment
                // stays open.
                profile?.let { profile ->
                    if (profile.accessLevels[premiumAccessLevelId]?.isActive == true) {
                        PaywallHelper.instance?.checkProfile(profile)
                        parentFragmentManager.popBackStack()
                    }
                }
            }

            override fun onRestoreSuccess(profile: AdaptyProfile, view: AdaptyPaywallView) {
                if (profile.accessLevels[premiumAccessLevelId]?.isActive == true) {
                    PaywallHelper.instance?.checkProfile(profile)
                    parentFragmentManager.popBackStack()
                } else {
                    PaywallHelper.instance?.presentAlert("No purchases to restore")
                }
            }

            override fun onRestoreFailure(error: AdaptyError, view: AdaptyPaywallView) {
                PaywallHelper.instance?.presentErrorAlert(error)
            }
        })

        pw.showPaywall(
            p,
            products,
            vc,
            AdaptyPaywallInsets.NONE
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, including after the popBackStack calls above, whether or
        // not a purchase happened.
        onFinish?.invoke()
    }
}
