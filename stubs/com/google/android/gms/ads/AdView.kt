/* Stand-in for the Google Mobile Ads SDK (see MobileAds.kt): a banner, drawn as a plain grey strip of banner height. */
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

class AdSize(val width: Int, val height: Int) {
    companion object {
        /**
         * The height is fixed at 50 here, where the SDK works out an adaptive height from the
         * width.
         */
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize = AdSize(width, 50)
    }
}

class AdView(context: Context) : TextView(context) {
    var adUnitId: String? = null

    init {
        setBackgroundColor(Color.LTGRAY)
        setTextColor(Color.BLACK)
        gravity = Gravity.CENTER
        text = "Ad"
    }

    fun setAdSize(size: AdSize) {
        val density = resources.displayMetrics.density
        width = (size.width * density).toInt()
        height = (size.height * density).toInt()
    }

    fun loadAd(request: AdRequest) {}
    fun pause() {}
    fun resume() {}
    fun destroy() {}
}
