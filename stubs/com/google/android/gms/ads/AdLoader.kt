/* Stand-in for the Google Mobile Ads SDK (see MobileAds.kt): loads native ads, each with a headline and a call to action. */
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(private val adUnitId: String, private val listener: NativeAd.OnNativeAdLoadedListener?) {

    fun loadAds(request: AdRequest, maxNumberOfAds: Int) {
        for (i in 1..maxNumberOfAds) {
            postToMain { listener?.onNativeAdLoaded(NativeAd("Sponsored $i", "Open")) }
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var listener: NativeAd.OnNativeAdLoadedListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder {
            this.listener = listener
            return this
        }

        fun build(): AdLoader = AdLoader(adUnitId, listener)
    }
}
