/* Stand-in for the Adapty paywall UI (see ../../Adapty.kt): the paywall view's events. */
package com.adapty.ui.listeners

import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.ui.AdaptyPaywallView

open class AdaptyUiDefaultEventListener {
    open fun onPurchaseSuccess(profile: AdaptyProfile?, product: AdaptyPaywallProduct, view: AdaptyPaywallView) {}
    open fun onRestoreSuccess(profile: AdaptyProfile, view: AdaptyPaywallView) {}
    open fun onRestoreFailure(error: AdaptyError, view: AdaptyPaywallView) {}
}
