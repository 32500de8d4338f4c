/*
 * Drives the ads through real activities under Robolectric: interstitial rate limiting by
 * MyApplication.lastTimeShowInterstitial, the preview banner and PaywallHelper.isPurchased, the
 * app-open ad on return to the foreground, and native ad rows in SkinAdapter. Each test launches
 * screens with AppHost, lets queued work run with AppHost.idle or waitUntil, then reads static
 * flags such as AdActivity.isInterstitialShowing and AppOpenManager.isShowing(). Purchase state
 * and the last show time are set directly on their objects to reach each case.
 */
package co.obremex.roblox.skins.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.obremex.roblox.skins.AppHost
import co.obremex.roblox.skins.AppTest
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.helper.AppOpenManager
import co.obremex.roblox.skins.helper.PaywallHelper
import co.obremex.roblox.skins.view.activity.AdActivity
import co.obremex.roblox.skins.view.activity.LoadingActivity
import co.obremex.roblox.skins.view.activity.MainActivity
import co.obremex.roblox.skins.view.adapter.SkinAdapter
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsTest : AppTest() {

    @Test
    fun an_interstitial_shows_at_most_once_per_limit_time_and_the_flow_goes_on() {
        val screen = AppHost.launch(MainActivity::class.java)
        val main = screen.get()
        AppHost.idle(500)
        var done = 0
        // The callback does not run at once: the ad shows first and the flow resumes only when it
        // closes, which done tracks.
        main.showInterstitial { done++ }
        assertEquals(0, done)
        AppHost.waitUntil(what = "the ad") { AdActivity.isInterstitialShowing }
        AppHost.waitUntil(what = "the flow after the ad") { done == 1 }
        assertFalse(AdActivity.isInterstitialShowing)

        // A second call within the limit time shows no ad and runs the callback synchronously, so
        // done is 2 right away.
        main.showInterstitial { done++ }
        assertEquals(2, done)

        // Moving the last show time 61 seconds earlier makes the next call eligible for an ad
        // again, which the callback not running at once confirms.
        MyApplication.lastTimeShowInterstitial -= 61_000
        AppHost.idle(500)
        main.showInterstitial { done++ }
        assertEquals(2, done)
        AppHost.waitUntil(what = "the next ad") { done == 3 }

        // Leaving the screen while the loading dialog shows drops the ad and the flow.
        MyApplication.lastTimeShowInterstitial -= 61_000
        AppHost.idle(500)
        main.showInterstitial { done++ }
        main.finish()
        // Takes the activity through the rest of its lifecycle so it is destroyed while the ad is
        // still loading.
        screen.pause().stop().destroy()
        AppHost.idle(2000)
        assertFalse(AdActivity.isInterstitialShowing)
        // done stays 3: the dropped flow's callback never runs.
        assertEquals(3, done)
    }

    @Test
    fun the_preview_shows_a_banner_unless_purchased() {
        // When ads are on, the banner container holds an AdView as its first child.
        val banner = openPreview().get().findViewById<ViewGroup>(R.id.bannerContainer)
        AppHost.idle(500)
        assertEquals(View.VISIBLE, banner.visibility)
        assertTrue(banner.getChildAt(0) is AdView)

        // Setting the purchase flag before the next preview opens hides that preview's banner
        // container.
        PaywallHelper.isPurchased = true
        val bought = openPreview().get().findViewById<ViewGroup>(R.id.bannerContainer)
        AppHost.idle(500)
        assertEquals(View.GONE, bought.visibility)
    }

    @Test
    fun an_app_open_ad_shows_on_return_to_the_foreground_and_hides_the_banner_meanwhile() {
        // The system stops each screen a new one covers, and ends the finished launcher.
        val loading = AppHost.launch(LoadingActivity::class.java)
        AppHost.waitUntil(what = "the main screen") { loading.get().isFinishing }
        val main = AppHost.follow(loading.get(), MainActivity::class.java)
        // Leaves the launcher destroyed and the main screen stopped, so only the preview is in the
        // foreground.
        loading.pause().stop().destroy()
        main.pause().stop()
        val preview = openPreview()
        AppHost.idle(500)
        val banner = preview.get().findViewById<View>(R.id.bannerContainer)
        assertEquals(View.VISIBLE, banner.visibility)

        // Backgrounding for a second and coming back counts as a return to the foreground, which
        // brings the app-open ad.
        preview.pause().stop()
        AppHost.idle(1000)
        preview.start().resume()
        AppHost.waitUntil(what = "the app-open ad") { AppOpenManager.isShowing() }
        // The banner hides while the app-open ad shows and is visible again once it closes.
        assertEquals(View.GONE, banner.visibility)
        AppHost.waitUntil(what = "the ad to close") { !AppOpenManager.isShowing() }
        assertEquals(View.VISIBLE, banner.visibility)
    }

    @Test
    fun native_ads_sit_among_twenty_skins_where_the_adapter_puts_them() {
        val main = AppHost.launch(MainActivity::class.java).get()
        val adapter = main.findViewById<RecyclerView>(R.id.rcvSkins).adapter as SkinAdapter
        // 22 rows are 20 skins plus 2 native ads, which the adapter places at positions 4 and 15.
        AppHost.waitUntil(what = "the native ads") { adapter.itemCount == 22 }
        val ads = (0 until adapter.itemCount).filter { adapter.getItemViewType(it) == SkinAdapter.VIEW_TYPE_NATIVE_AD }
        assertEquals(listOf(4, 15), ads)
        // getData holds only skins, so the ad rows don't count toward its size.
        assertEquals(20, adapter.getData().size)
    }
}
