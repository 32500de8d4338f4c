/*
 * Waits for remote config before doing anything, because both the version gate and the ad choices
 * read its values. When the version passes, initAdmob starts the Mobile Ads SDK and decides how
 * the splash hands over. Paying users go on at once. Others either wait for an app-open ad, or
 * prefetch one and go on, depending on remote config. Every branch ends in the same callback,
 * which opens MainActivity and finishes this screen.
 */
package co.obremex.roblox.skins.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import co.obremex.roblox.skins.BuildConfig
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.databinding.ActivityLoadingBinding
import co.obremex.roblox.skins.ext.compareVersion
import co.obremex.roblox.skins.helper.AppOpenManager
import co.obremex.roblox.skins.helper.PaywallHelper
import co.obremex.roblox.skins.helper.RemoteConfigHelper
import co.obremex.roblox.skins.view.MyApplication
import com.google.android.gms.ads.MobileAds

/**
 * The launcher: shows the splash while remote config is fetched, stops at an alert when this
 * version is below the configured minimum, and otherwise sets up ads and opens the main screen.
 */
class LoadingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        RemoteConfigHelper.fetchAndActivate {
            // Skips everything if the screen was closed while the fetch ran.
            if (isFinishing) return@fetchAndActivate
            if (BuildConfig.VERSION_NAME.compareVersion(RemoteConfigHelper.getMinimumVersion()) < 0) {
                AlertDialog.Builder(this)
                    .setTitle(RemoteConfigHelper.getMinimumAlertTitle())
                    .setMessage(RemoteConfigHelper.getMinimumAlertMessage())
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok) { _, _ -> finishAffinity() }
                    .show()
                return@fetchAndActivate
            }
            initAdmob(this) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }
}

/**
 * The receiver supplies the application used to reach the app-open manager, and the callback is
 * invoked on exactly one branch.
 */
fun LoadingActivity.initAdmob(context: Activity, callback: () -> Unit) {
    MobileAds.initialize(this) {
        if (!PaywallHelper.isPurchased) {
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
