/* Stand-in for the Adapty SDK (see ../Adapty.kt): paywalls, products, profiles and view configurations. */
package com.adapty.models

class AdaptyPaywall(val name: String, val products: List<AdaptyPaywallProduct>)

class AdaptyPaywallProduct(val localizedTitle: String, val price: String)

class AdaptyProfile(val accessLevels: Map<String, AccessLevel>) {
    class AccessLevel(val isActive: Boolean)
}

class AdaptyViewConfiguration
