/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
 * registry here serves. Only the members the app calls. It initialises at once, every load fills,
 * and a shown full-screen ad reports shown, then dismissed. Answers come posted to the main looper.
 */
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        postToMain {
            listener.onInitializationComplete(
                InitializationStatus(mapOf(MobileAds::class.java.name to AdapterStatus("Ready", 0)))
            )
        }
    }
}

/** How long a full-screen stand-in ad stays up before it reports being dismissed. */
internal const val FULL_SCREEN_AD_MILLIS = 500L

internal fun postToMain(delayMillis: Long = 0, action: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(action, delayMillis)
}

/** Shows a full-screen ad: reports it shown, then dismissed a moment later. */
internal fun showFullScreen(callback: () -> FullScreenContentCallback?) {
    postToMain {
        callback()?.onAdShowedFullScreenContent()
        callback()?.onAdImpression()
        postToMain(FULL_SCREEN_AD_MILLIS) { callback()?.onAdDismissedFullScreenContent() }
    }
}
