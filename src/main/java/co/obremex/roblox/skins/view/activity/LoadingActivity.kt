package co.obremex.roblox.skins.view.activity

import android.app.Activity
import co.obremex.roblox.skins.helper.AppOpenManager
import co.obremex.roblox.skins.helper.PaywallHelper
import co.obremex.roblox.skins.helper.RemoteConfigHelper
import co.obremex.roblox.skins.view.MyApplication
import com.google.android.gms.ads.MobileAds

fun LoadingActivity.initAdmob(context: Activity, callback: () -> Unit) {
    // The completion block runs after the SDK finishes initializing, and the callback is invoked
    // on every branch so loading always proceeds.
    MobileAds.initialize(this) {
        if (!PaywallHelper.isPurchased()) {
            if (RemoteConfigHelper.showAppOpenLauncher()) {
                (application as MyApplication).openManager.fetchAndShowOnSplash(object: AppOpenManager.OnAppOpenCallback {
                    override fun onCallback() {
                        callback.invoke()
                    }
                })
            } else {
                (application as MyApplication).openManager.fetchAd()
                callback.invoke()
            }
        } else {
            callback.invoke()
        }
    }
}
