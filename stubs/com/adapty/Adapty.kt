/*
 * Stand-in for the Adapty SDK and its paywall UI (io.adapty:android-sdk, android-ui), which no
 * registry here serves. Only the members the app calls. Paywalls and products come from the
 * fallback paywalls the app hands in; billing is not rebuilt: a purchase answers unpaid, and the
 * premium access level is inactive unless a test turns it on. Answers come posted to the main looper.
 */
package com.adapty

import android.os.Handler
import android.os.Looper
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyViewConfiguration
import com.adapty.utils.AdaptyResult
import org.json.JSONObject

object Adapty {

    private var paywalls: Map<String, AdaptyPaywall> = emptyMap()
    private var premiumActive = false

    /**
     * Reads the fallback paywalls: {"placements": [{"id", "name", "products": [{"title", "price"}]}]}.
     */
    fun setFallbackPaywalls(json: String) {
        val placements = JSONObject(json).getJSONArray("placements")
        paywalls = (0 until placements.length()).map { placements.getJSONObject(it) }.associate { placement ->
            val products = placement.getJSONArray("products")
            placement.getString("id") to AdaptyPaywall(
                placement.getString("name"),
                (0 until products.length()).map { products.getJSONObject(it) }.map {
                    AdaptyPaywallProduct(it.getString("title"), it.getString("price"))
                }
            )
        }
    }

    fun getPaywall(placementId: String, callback: (AdaptyResult<AdaptyPaywall>) -> Unit) {
        val paywall = paywalls[placementId]
        answer(callback, if (paywall != null) AdaptyResult.Success(paywall)
            else AdaptyResult.Error(AdaptyError("No paywall for placement $placementId")))
    }

    fun getPaywallProducts(paywall: AdaptyPaywall, callback: (AdaptyResult<List<AdaptyPaywallProduct>>) -> Unit) {
        answer(callback, AdaptyResult.Success(paywall.products))
    }

    fun getViewConfiguration(paywall: AdaptyPaywall, locale: String, callback: (AdaptyResult<AdaptyViewConfiguration>) -> Unit) {
        answer(callback, AdaptyResult.Success(AdaptyViewConfiguration()))
    }

    fun getProfile(callback: (AdaptyResult<AdaptyProfile>) -> Unit) {
        answer(callback, AdaptyResult.Success(profile()))
    }

    /** A purchase: the billing stand-in takes no payment, so it answers the profile as it stands. */
    fun makePurchase(product: AdaptyPaywallProduct, callback: (AdaptyResult<AdaptyProfile>) -> Unit) {
        answer(callback, AdaptyResult.Success(profile()))
    }

    fun restorePurchases(callback: (AdaptyResult<AdaptyProfile>) -> Unit) {
        answer(callback, AdaptyResult.Success(profile()))
    }

    /** For tests only: makes the premium access level active (or inactive again). */
    fun setPremiumActiveForTest(active: Boolean) {
        premiumActive = active
    }

    private fun profile() = AdaptyProfile(mapOf("premium" to AdaptyProfile.AccessLevel(premiumActive)))

    private fun <T> answer(callback: (T) -> Unit, value: T) {
        Handler(Looper.getMainLooper()).post { callback(value) }
    }
}
