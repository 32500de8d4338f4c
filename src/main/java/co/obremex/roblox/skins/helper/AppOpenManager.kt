package co.obremex.roblox.skins.helper

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.obremex.roblox.skins.view.activity.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Shows an AdMob app-open ad when the app comes back to the foreground, and on the splash when
 * remote config asks for it. Sends BROADCAST_APP_OPEN_SHOW when an ad shows and when it closes.
 */
class AppOpenManager(private val application: Application) : Application.ActivityLifecycleCallbacks {

    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    /**
     * Holds only the latest callback. A second fetchAd with a callback replaces one still waiting.
     */
    private var onLoadEnd: (() -> Unit)? = null
    private var currentActivity: Activity? = null
    /**
     * Counts only foregrounds that pass the checks in onAppForeground, not every return to the
     * app.
     */
    private var foregroundCount = 0L
    private var startedActivities = 0
    private var changingConfigurations = false

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    /** Loads an ad unless one is loaded or loading; [onLoaded] runs when there is one or the load ends. */
    fun fetchAd(onLoaded: (() -> Unit)? = null) {
        // A null argument keeps any pending callback, so the bare fetchAd() in closed() does not
        // drop the splash's callback.
        if (onLoaded != null) onLoadEnd = onLoaded
        // An ad is already loaded, so the callback runs at once and nothing new is loaded.
        if (appOpenAd != null) return loadEnded()
        // A load is running. The callback stored above runs when that load ends.
        if (isLoadingAd) return
        isLoadingAd = true
        AppOpenAd.load(application, RemoteConfigHelper.getAppOpenId(), AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    isLoadingAd = false
                    appOpenAd = ad
                    loadEnded()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoadingAd = false
                    dlog(TAG, loadAdError.toString())
                    loadEnded()
                }
            })
    }

    /**
     * The field is cleared before invoking. The callback runs once, and a fetchAd it makes can
     * store a new one.
     */
    private fun loadEnded() {
        val callback = onLoadEnd
        onLoadEnd = null
        callback?.invoke()
    }

    /**
     * Loads an ad and shows it over the splash; the callback runs once the ad closes, or at once
     * when no ad can be shown.
     */
    fun fetchAndShowOnSplash(callback: OnAppOpenCallback) {
        fetchAd {
            // showAd returns false when there is no ad or no current activity, and the callback
            // then runs at once. Otherwise it runs once the ad closes or fails to show.
            if (!showAd { callback.onCallback() }) callback.onCallback()
        }
    }

    private fun showAd(onClosed: (() -> Unit)? = null): Boolean {
        val ad = appOpenAd ?: return false
        val activity = currentActivity ?: return false
        // Set anew for each show, so onClosed belongs to this showing only.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                isShowingAd = true
                sendShowBroadcast()
            }

            override fun onAdDismissedFullScreenContent() {
                closed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                closed()
            }

            // An app-open ad shows once, so it is dropped and the next is preloaded. isShowingAd
            // is cleared before the broadcast, so receivers can tell open from close by
            // isShowing().
            private fun closed() {
                appOpenAd = null
                isShowingAd = false
                sendShowBroadcast()
                fetchAd()
                onClosed?.invoke()
            }
        }
        ad.show(activity)
        return true
    }

    private fun sendShowBroadcast() {
        LocalBroadcastManager.getInstance(application).sendBroadcast(Intent(BROADCAST_APP_OPEN_SHOW))
    }

    /**
     * The app came to the foreground: every app_open_count-th time an ad shows, unless ads are off,
     * bought away, or another full-screen ad is up.
     */
    private fun onAppForeground() {
        // With no ad ready, the foreground is not counted at all.
        if (!RemoteConfigHelper.getAppOpenEnabled() || PaywallHelper.isPurchased
            || AdActivity.isInterstitialShowing || isShowingAd || appOpenAd == null
        ) return
        foregroundCount++
        if (foregroundCount % RemoteConfigHelper.getAppOpenCount().coerceAtLeast(1) == 0L) showAd()
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        // The post-increment compares the count before this start, so only a start after none were
        // started counts. A start that follows a configuration change is not a return.
        if (startedActivities++ == 0 && !changingConfigurations) onAppForeground()
        // Cleared so the flag covers only the one start after the stop that set it.
        changingConfigurations = false
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
        changingConfigurations = activity.isChangingConfigurations
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: another activity may already be current by the time this one is
        // destroyed.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    interface OnAppOpenCallback {
        fun onCallback()
    }

    companion object {
        private const val TAG = "AppOpenManager"
        const val BROADCAST_APP_OPEN_SHOW = "BROADCAST_APP_OPEN_SHOW"
        /**
         * Kept in the companion so isShowing() can be read without the manager instance.
         */
        private var isShowingAd = false

        fun isShowing(): Boolean = isShowingAd
    }
}
