/*
 * Supplies app-wide settings from Firebase Remote Config, with a local defaults map as a fallback:
 * the review threshold, version-gate texts, ad network choices, ad unit ids, interstitial limits
 * and the paywall id. fetchAndActivate creates the Remote Config client, sets a one-hour fetch
 * interval, registers the same defaults and starts a fetch, calling back when it completes. Every
 * getter checks the shared remoteConfig field. While it is still null, meaning fetchAndActivate
 * has not run, the getter returns the DEFAULTS entry; afterwards it reads from Remote Config. The
 * ad-network helpers compare the type strings against the two network names to derive boolean
 * switches.
 */
package co.obremex.roblox.skins.helper

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

object RemoteConfigHelper {

    private val TAG = "[${RemoteConfigHelper::class.simpleName}]"

    /**
     * Stays null until fetchAndActivate runs; the getters treat null as the signal to read
     * DEFAULTS instead.
     */
    private var remoteConfig:FirebaseRemoteConfig? = null

    /**
     * Network names that the interstitial and banner type values are compared against; the
     * comparison is exact and case-sensitive.
     */
    private const val ADNETWORK_APPLOVIN = "applovin"
    private const val ADNETWORK_ADMOB = "admob"

    /**
     * Parameter keys; each must match a Remote Config parameter name and a key in DEFAULTS, or the
     * fallback lookup returns null and the cast throws.
     */
    private const val REVIEW_COUNT = "review_count"
    private const val STORE_VERSION = "store_version"
    private const val MINIMUM_VERSION = "minimum_version"
    private const val MINIMUM_ALERT_TITLE = "minimum_alert_title"
    private const val MINIMUM_ALERT_MESSAGE = "minimum_alert_message"
    private const val APP_OPEN_ENABLED = "app_open_enabled"
    private const val APP_OPEN_ID = "app_open_id"
    private const val APP_OPEN_COUNT = "app_open_count"
    private const val INTERSTITIAL_TYPE = "interstitial_type"
    private const val INTERSTITIAL_COUNT = "interstitial_count"
    private const val INTERSTITIAL_LIMIT_TIME = "interstitial_limit_time"
    private const val SHOW_APP_OPEN_LAUNCHER = "show_app_open_launcher"
    private const val SHOW_ADDONS_AD = "show_addons_ad"

    private const val INTERSTITIAL_ID_APPLOVIN = "interstitial_id_applovin"
    private const val INTERSTITIAL_ID_ADMOB = "interstitial_id_admob"

    private const val BANNER_TYPE = "banner_type_1"
    private const val BANNER_ID_APPLOVIN = "banner_id_applovin"
    private const val BANNER_ID_ADMOB = "banner_id_admob"

    private const val PAYWALL_ID = "paywall_id"

    /**
     * Fallback values, passed to Remote Config as in-app defaults and read directly while
     * remoteConfig is null. Numeric entries are Long literals because the getters cast them with
     * as Long; an Int here would throw ClassCastException.
     */
    private val DEFAULTS: HashMap<String, Any> = hashMapOf(
        REVIEW_COUNT to 5L,
        STORE_VERSION to "",
        MINIMUM_VERSION to "1.0.0",
        MINIMUM_ALERT_TITLE to "Obsolete App",
        MINIMUM_ALERT_MESSAGE to "Your app is out of date. Download the latest update for a better experience and latest features.",
        APP_OPEN_ENABLED to true,
        APP_OPEN_ID to "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID",
        APP_OPEN_COUNT to 1L,


        INTERSTITIAL_TYPE to ADNETWORK_ADMOB,
        INTERSTITIAL_COUNT to 3L,
        INTERSTITIAL_LIMIT_TIME to 60L,
        INTERSTITIAL_ID_APPLOVIN to "YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID",
        INTERSTITIAL_ID_ADMOB to "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID",

        BANNER_TYPE to "admob",
        BANNER_ID_APPLOVIN to "YOUR_APPLOVIN_BANNER_AD_UNIT_ID",
        BANNER_ID_ADMOB to "YOUR_ADMOB_BANNER_AD_UNIT_ID",

        SHOW_APP_OPEN_LAUNCHER to false,
        SHOW_ADDONS_AD to false,

        PAYWALL_ID to "Placement.1"
    )

    fun fetchAndActivate(callback: () -> Unit)
    {
        remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // Within an hour of the last successful fetch, cached values are activated instead of
            // fetching again.
            minimumFetchIntervalInSeconds = 3600
        }
        remoteConfig?.setConfigSettingsAsync(configSettings)
        remoteConfig?.setDefaultsAsync(DEFAULTS)
        // addOnCompleteListener fires on success and on failure alike, so the callback runs once
        // the task finishes even when nothing new was fetched.
        remoteConfig?.fetchAndActivate()?.addOnCompleteListener {
            dlog(TAG, "addOnCompleteListener")
            callback()
        }
    }

    fun getReviewCount(): Long {
        return if (remoteConfig != null)
            remoteConfig!!.getLong(REVIEW_COUNT)
        else
            DEFAULTS[REVIEW_COUNT] as Long
    }

    fun getStoreVersion(): String {
        // getString does not return null, so the Elvis fallback applies only when remoteConfig is
        // null.
        return remoteConfig?.getString(STORE_VERSION) ?: DEFAULTS[STORE_VERSION] as String
    }

    fun getMinimumVersion(): String {
        return remoteConfig?.getString(MINIMUM_VERSION) ?: DEFAULTS[MINIMUM_VERSION] as String
    }

    fun getMinimumAlertTitle(): String {
        return remoteConfig?.getString(MINIMUM_ALERT_TITLE) ?: DEFAULTS[MINIMUM_ALERT_TITLE] as String
    }

    fun getMinimumAlertMessage(): String {
        return remoteConfig?.getString(MINIMUM_ALERT_MESSAGE) ?: DEFAULTS[MINIMUM_ALERT_MESSAGE] as String
    }

    fun getAppOpenId(): String {
        return remoteConfig?.getString(APP_OPEN_ID) ?: DEFAULTS[APP_OPEN_ID] as String
    }

    fun getAppOpenEnabled(): Boolean {
        return if (remoteConfig != null)
            remoteConfig!!.getBoolean(APP_OPEN_ENABLED)
        else
            DEFAULTS[APP_OPEN_ENABLED] as Boolean
    }

    fun getAppOpenCount(): Long {
        return if (remoteConfig != null)
            remoteConfig!!.getLong(APP_OPEN_COUNT)
        else
            DEFAULTS[APP_OPEN_COUNT] as Long
    }

    fun getInterstitialType(): String {
        return remoteConfig?.getString(INTERSTITIAL_TYPE) ?: DEFAULTS[INTERSTITIAL_TYPE] as String
    }

    fun getInterstitialCount(): Long {
        return if (remoteConfig != null) {
            remoteConfig!!.getLong(INTERSTITIAL_COUNT)
        } else {
            DEFAULTS[INTERSTITIAL_COUNT] as Long
        }
    }

    fun getInterstitialEnabledApplovin(): Boolean {
        // True only when the type string is exactly "applovin"; with the default "admob" this
        // returns false.
        return getInterstitialType().equals(ADNETWORK_APPLOVIN)
    }

    fun getInterstitialEnabledAdmob(): Boolean {
        return getInterstitialType().equals(ADNETWORK_ADMOB)
    }

    fun getInterstitialIdApplovin(): String {
        return remoteConfig?.getString(INTERSTITIAL_ID_APPLOVIN) ?: DEFAULTS[INTERSTITIAL_ID_APPLOVIN] as String
    }

    fun getInterstitialIdAdmob(): String {
        return remoteConfig?.getString(INTERSTITIAL_ID_ADMOB) ?: DEFAULTS[INTERSTITIAL_ID_ADMOB] as String
    }

    fun getBannerType(): String {
        return remoteConfig?.getString(BANNER_TYPE) ?: DEFAULTS[BANNER_TYPE] as String
    }

    /**
     * Derived from the key "banner_type_1", read through getBannerType.
     */
    fun getBannerEnabledApplovin(): Boolean {
        return getBannerType().equals(ADNETWORK_APPLOVIN)
    }

    fun getBannerEnabledAdmob(): Boolean {
        return getBannerType().equals(ADNETWORK_ADMOB)
    }

    /**
     * Any type value other than the two network names, for example an empty string, makes this
     * return false.
     */
    fun getBannerEnable(): Boolean {
        return getBannerEnabledAdmob() || getBannerEnabledApplovin()
    }

    fun getBannerIdApplovin(): String {
        return remoteConfig?.getString(BANNER_ID_APPLOVIN) ?: DEFAULTS[BANNER_ID_APPLOVIN] as String
    }

    fun getBannerIdAdmob(): String {
        return remoteConfig?.getString(BANNER_ID_ADMOB) ?: DEFAULTS[BANNER_ID_ADMOB] as String
    }

    /**
     * True if either ad format uses AppLovin. For example, interstitial "admob" with banner
     * "applovin" makes this true, and getAdmobEnabled true as well.
     */
    fun getApplovinEnabled(): Boolean {
        return getInterstitialEnabledApplovin() || getBannerEnabledApplovin()
    }

    fun getAdmobEnabled(): Boolean {
        return getInterstitialEnabledAdmob() || getBannerEnabledAdmob()
    }

    /**
     * Returns the Long parameter as is; the default is 60.
     */
    fun getLimitTimeToShowInterstitial(): Long {
        return if (remoteConfig != null) {
            remoteConfig!!.getLong(INTERSTITIAL_LIMIT_TIME)
        } else {
            DEFAULTS[INTERSTITIAL_LIMIT_TIME] as Long
        }
    }

    /**
     * Same null check as the other boolean getters; the default is false until Remote Config
     * supplies a value.
     */
    fun showAppOpenLauncher(): Boolean {
        return if (remoteConfig != null) {
            remoteConfig!!.getBoolean(SHOW_APP_OPEN_LAUNCHER)
        } else {
            DEFAULTS[SHOW_APP_OPEN_LAUNCHER] as Boolean
        }
    }

    fun showAddonsAd(): Boolean {
        return if (remoteConfig != null) {
            remoteConfig!!.getBoolean(SHOW_ADDONS_AD)
        } else {
            DEFAULTS[SHOW_ADDONS_AD] as Boolean
        }
    }

    /**
     * Unlike the ad unit ids, this default is a concrete placement name.
     */
    fun getPaywallId(): String {
        return remoteConfig?.getString(PAYWALL_ID)?: DEFAULTS[PAYWALL_ID] as String
    }

}
