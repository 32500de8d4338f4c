/* Stand-in for the Adapty paywall UI (see ../Adapty.kt): shows the paywall's name, a button per product and a restore button. */
package com.adapty.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyViewConfiguration
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener
import com.adapty.utils.AdaptyResult

class AdaptyPaywallInsets private constructor() {
    companion object {
        val NONE = AdaptyPaywallInsets()
    }
}

class AdaptyPaywallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: AdaptyUiDefaultEventListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    fun setEventListener(listener: AdaptyUiDefaultEventListener?) {
        this.listener = listener
    }

    /**
     * This stub ignores viewConfiguration and insets and lays out a title and plain buttons
     * itself, unlike the Adapty paywall UI, which builds its layout from the view configuration.
     */
    fun showPaywall(
        paywall: AdaptyPaywall,
        products: List<AdaptyPaywallProduct>,
        viewConfiguration: AdaptyViewConfiguration,
        insets: AdaptyPaywallInsets
    ) {
        removeAllViews()
        addView(TextView(context).apply {
            text = paywall.name
            textSize = 24f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        })
        products.forEach { product ->
            addView(Button(context).apply {
                text = "${product.localizedTitle} - ${product.price}"
                setOnClickListener { purchase(product) }
            })
        }
        addView(Button(context).apply {
            text = "Restore purchases"
            setOnClickListener { restore() }
        })
    }

    private fun purchase(product: AdaptyPaywallProduct) {
        Adapty.makePurchase(product) { result ->
            if (result is AdaptyResult.Success) listener?.onPurchaseSuccess(result.value, product, this)
        }
    }

    private fun restore() {
        Adapty.restorePurchases { result ->
            when (result) {
                is AdaptyResult.Success -> listener?.onRestoreSuccess(result.value, this)
                is AdaptyResult.Error -> listener?.onRestoreFailure(result.error, this)
            }
        }
    }
}
