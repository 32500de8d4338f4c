/*
 * Serves as a base screen that sets up AppLovin MAX and AdMob interstitials when it is created,
 * each network only when its remote config flag is on, and lets subclasses call showInterstitial
 * where an ad may appear. showInterstitial goes straight to the caller's callback for paying users
 * or inside the cooldown. Otherwise it tries MAX first, then AdMob, stores the callback, shows a
 * one-second loading dialog and shows the ad when that dialog is dismissed. The stored callback
 * runs from the network's hidden or display-failed handler, which also requests the next ad and
 * clears isInterstitialShowing. The cooldown timestamp lives in MyApplication, so every screen
 * shares it.
 */
package co.obremex.roblox.skins.view.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.helper.PaywallHelper
import co.obremex.roblox.skins.helper.RemoteConfigHelper
import co.obremex.roblox.skins.helper.dlog
import co.obremex.roblox.skins.view.MyApplication
import co.obremex.roblox.skins.view.dialog.DialogUtils
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

/**
 * Open so that screens can extend it, and it registers itself as the listener for MAX interstitial
 * events.
 */
open class AdActivity : AppCompatActivity(), MaxAdViewAdListener {

    private val TAG = "AdActivity"
    /**
     * These flags belong to each activity instance and start false for every new screen.
     */
    private var isAppLovinSdkInitialized = false
    private var isAdmobSdkInitialized = false
    private var interstitialMax: MaxInterstitialAd? = null
    private var interstitialAdmob: InterstitialAd? = null
    /**
     * Set only when an ad is about to be shown, then run by the hide or failure handlers of
     * whichever network showed it.
     */
    private var callback: (() -> Unit)? = null
    private var adView: MaxAdView? = null
    /**
     * Counts consecutive MAX load failures and sets the retry delay; onAdLoaded resets it to zero.
     */
    private var retryAttempt: Int = 0
    /**
     * Built in onCreate, so showLoadingAdsDialog must not run before onCreate has.
     */
    lateinit var loadingAdsDialog: AlertDialog

    companion object {
        /**
         * Lives in the companion, so every instance and any other class see the same value.
         */
        var isInterstitialShowing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loadingAds = getString(R.string.loading_ads)
        // Created before any ad setup, because showing an ad always goes through this dialog.
        loadingAdsDialog = DialogUtils.progressDialog(this, loadingAds)
        // Init Applovin
        if (RemoteConfigHelper.getApplovinEnabled()) {
            if (!isAppLovinSdkInitialized) {
                AppLovinSdk.getInstance(this).setMediationProvider("max")
                // The first interstitial is requested only inside this callback, after the SDK
                // reports it is initialized.
                AppLovinSdk.getInstance(this).initializeSdk { _ ->
                    isAppLovinSdkInitialized = true
                    loadInterstitialMax()
                    addBannerMax()
                }
            } else {
                // Reuses an existing ad by pointing its events at this screen instead of loading a
                // new one.
                if (interstitialMax != null) {
                    interstitialMax?.setListener(this@AdActivity)
                } else {
                    loadInterstitialMax()
                }
                addBannerMax()
            }
        }
        // Admob
        if (RemoteConfigHelper.getAdmobEnabled()) {
            if (!isAdmobSdkInitialized) {
                // Once initialization finishes, this logs each adapter's name, description and
                // latency, then marks AdMob ready and loads the first interstitial.
                MobileAds.initialize(this) { initializationStatus: InitializationStatus ->
                    val statusMap: Map<String, AdapterStatus> = initializationStatus.adapterStatusMap
                    for (adapterClass in statusMap.keys) {
                        val status = statusMap[adapterClass]
                        dlog(
                            TAG, String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, status!!.description, status.latency)
                        )
                    }
                    isAdmobSdkInitialized = true
                    loadInterstitialAdmob()
                    addBannerAdmob()
                }
            } else {
                loadInterstitialAdmob()
                addBannerAdmob()
            }
        }
    }

    fun showInterstitial(callback: (() -> Unit)? = null) {
        // For paying users or inside the cooldown, the caller continues at once and the timestamp
        // stays unchanged.
        if (PaywallHelper.isPurchased || !isTimeShowInterstitial()) {
            callback?.invoke()
            return
        }
        // The cooldown restarts here even if no ad turns out to be ready, so a failed attempt
        // still blocks the next one.
        MyApplication.lastTimeShowInterstitial = Date().time
        // MAX wins when both flags are on; AdMob is checked only when the MAX interstitial flag is
        // off.
        if (RemoteConfigHelper.getInterstitialEnabledApplovin()) {
            interstitialMax?.let { ad ->
                if (ad.isReady) {
                    this.callback = callback
                    showLoadingAdsDialog {
                        ad.showAd()
                    }
                    // Returning here leaves the caller's callback to onAdHidden or
                    // onAdDisplayFailed.
                    return
                } else {
                    callback?.invoke()
                }
            } ?: kotlin.run {
                callback?.invoke()
            }
        } else if (RemoteConfigHelper.getInterstitialEnabledAdmob()) {
            // A non-null AdMob ad is a loaded one, because the field is cleared on failure and
            // after each showing.
            interstitialAdmob?.let { ad ->
                this.callback = callback
                showLoadingAdsDialog {
                    ad.show(this@AdActivity)
                }
                return
            } ?: kotlin.run {
                callback?.invoke()
            }
        } else {
            callback?.invoke()
        }
    }

    fun showLoadingAdsDialog(callback: (() -> Unit)? = null) {
        loadingAdsDialog.show()
        loadingAdsDialog.setOnDismissListener {
            callback?.invoke()
        }
        // The dialog closes after one second, unless the screen is finishing or gone by then; the
        // ad is shown from its dismiss listener, so it appears after the dialog is gone.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isFinishing && !isDestroyed) loadingAdsDialog.dismiss()
        }, 1000)
    }

    fun addBannerMax() {

    }

    fun addBannerAdmob() {

    }

    /**
     * Example: a limit of 30 gives 30000 ms, so with the last showing at 1,000,000 ms and now at
     * 1,025,000 ms the gap of 25000 is too short and this returns false.
     */
    fun isTimeShowInterstitial(): Boolean {
        val nowTime = Date().time
        val limitTimeShowInterstitial = RemoteConfigHelper.getLimitTimeToShowInterstitial() * 1000
        return nowTime - MyApplication.lastTimeShowInterstitial >= limitTimeShowInterstitial
    }

    // Applovin MAX

    private fun loadInterstitialMax() {
        // When skipped, interstitialMax keeps whatever reference it already had.
        if (!RemoteConfigHelper.getInterstitialEnabledApplovin() || PaywallHelper.isPurchased) {
            return
        }
        val interstitialId = RemoteConfigHelper.getInterstitialIdApplovin()
        // Each load replaces the previous MAX ad object with a new one for the configured unit.
        interstitialMax = MaxInterstitialAd(interstitialId, this)
        interstitialMax?.setListener(this)
        interstitialMax?.loadAd()
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        retryAttempt = 0
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        retryAttempt++
        val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6, retryAttempt)).toLong())
        // The TimerTask runs on a background timer thread, not the main thread, and each failure
        // creates a new Timer, which the task cancels so that its thread ends.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                // Retries on the current interstitialMax object, whatever it holds when the timer
                // fires.
                interstitialMax?.loadAd()
            }
        }, delayMillis)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // A failed display still returns control to the caller and clears the showing flag, so the
        // flow never stalls.
        interstitialMax?.loadAd()
        callback?.invoke()
        isInterstitialShowing = false
    }

    override fun onAdClicked(maxAd: MaxAd) {
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        isInterstitialShowing = true
    }

    override fun onAdHidden(maxAd: MaxAd) {
        // The next ad is requested before the caller's code continues.
        interstitialMax?.loadAd()
        callback?.invoke()
        isInterstitialShowing = false
    }

    override fun onAdExpanded(maxAd: MaxAd) {
    }

    override fun onAdCollapsed(maxAd: MaxAd) {
    }

    // Admob

    private fun loadInterstitialAdmob() {
        // When skipped, interstitialAdmob keeps its current value.
        if (!RemoteConfigHelper.getInterstitialEnabledAdmob() || PaywallHelper.isPurchased) {
            return
        }
        val interstitialId = RemoteConfigHelper.getInterstitialIdAdmob()
        dlog("XXX", "interstitialId: $interstitialId")
        var adRequest = AdRequest.Builder().build()
        // Loading is asynchronous, and the result lands in interstitialAdmob only through this
        // callback.
        InterstitialAd.load(this, interstitialId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                dlog(TAG, adError.toString())
                interstitialAdmob = null
                // Requests a new ad at once after each failure, with no delay between attempts.
                loadInterstitialAdmob()
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                dlog(TAG, "Admob interstitial was loaded.")
                interstitialAdmob = interstitialAd
                // Event handlers are attached only after the ad is stored, since
                // setupInterstitialAdmob works on the field.
                setupInterstitialAdmob()
            }
        })
    }

    /**
     * Does nothing when interstitialAdmob is null; otherwise it ties the current ad's full-screen
     * events to the stored callback.
     */
    fun setupInterstitialAdmob() {
        interstitialAdmob?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                // Called when a click is recorded for an ad.
                dlog(TAG, "Interstitial Admob was clicked.")

            }

            override fun onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                dlog(TAG, "Interstitial Admob dismissed fullscreen content.")
                interstitialAdmob = null
                // The field is cleared before reloading, so showInterstitial falls back to the
                // callback until the new ad arrives.
                loadInterstitialAdmob()
                isInterstitialShowing = false
                callback?.invoke()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when ad fails to show.
                dlog(TAG, "Interstitial Admob failed to show fullscreen content.")
                interstitialAdmob = null
                // Follows the same steps as dismissal, so the caller continues even when the ad
                // cannot appear.
                loadInterstitialAdmob()
                isInterstitialShowing = false
                callback?.invoke()
            }

            override fun onAdImpression() {
                // Called when an impression is recorded for an ad.
                dlog(TAG, "Interstitial Admob recorded an impression.")
            }

            override fun onAdShowedFullScreenContent() {
                // Called when ad is shown.
                isInterstitialShowing = true
                dlog(TAG, "Interstitial Admob showed fullscreen content.")
            }
        }
    }

}
