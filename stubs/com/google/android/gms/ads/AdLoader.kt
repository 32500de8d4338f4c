/* Stand-in for the Google Mobile Ads SDK (see MobileAds.kt): loads native ads, each with a headline and a call to action. */
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(private val listener: NativeAd.OnNativeAdLoadedListener?) {

    fun loadAd(request: AdRequest) {
        postToMain { listener?.onNativeAdLoaded(NativeAd("Sponsored", "Open")) }
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: NativeAd.OnNativeAdLoadedListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder {
            this.listener = listener
            return this
        }

        fun build(): AdLoader = AdLoader(listener)
    }
}
