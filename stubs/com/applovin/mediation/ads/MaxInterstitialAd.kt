/* Stand-in for the AppLovin MAX SDK (see ../../sdk/AppLovinSdk.kt): an interstitial that always fills, and a plain banner view. */
package com.applovin.mediation.ads

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener

class MaxInterstitialAd(adUnitId: String, activity: Activity) {
    private var listener: MaxAdListener? = null

    var isReady = false
        private set

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    /**
     * In this stub, every load succeeds on the next main-looper turn, unlike AppLovin MAX, where a
     * load can fail through onAdLoadFailed.
     */
    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            isReady = true
            listener?.onAdLoaded(MaxAd())
        }
    }

    fun showAd() {
        if (!isReady) return
        isReady = false
        val main = Handler(Looper.getMainLooper())
        main.post {
            listener?.onAdDisplayed(MaxAd())
            main.postDelayed({ listener?.onAdHidden(MaxAd()) }, 500)
        }
    }
}

class MaxAdView(adUnitId: String, activity: Activity) : TextView(activity) {
    init {
        setBackgroundColor(Color.LTGRAY)
        setTextColor(Color.BLACK)
        gravity = Gravity.CENTER
        text = "Ad"
    }

    fun loadAd() {}
    fun destroy() {}
}
