/* Stand-in for the Google Mobile Ads SDK (see ../MobileAds.kt): a native ad and the views that show it. */
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAd(val headline: String, val callToAction: String?) {
    /**
     * These assets are always null here, whereas the SDK's carry the loaded ad's.
     */
    val body: String? = null
    val icon: Image? = null
    val price: String? = null
    val store: String? = null
    val mediaContent: MediaContent? = null

    fun destroy() {}

    class Image(val drawable: Drawable?)

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class MediaContent

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaContent: MediaContent? = null
}

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var headlineView: android.view.View? = null
    var bodyView: android.view.View? = null
    var callToActionView: android.view.View? = null
    var iconView: android.view.View? = null
    var priceView: android.view.View? = null
    var storeView: android.view.View? = null
    /**
     * Empty here; the SDK's registers the ad with this view.
     */
    fun setNativeAd(ad: NativeAd) {}
}
