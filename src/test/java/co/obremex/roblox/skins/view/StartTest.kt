/*
 * Robolectric tests of the start through LoadingActivity: by default it finishes and hands over to
 * MainActivity with HomeFragment in the container. With the launch-ad flag, each of two starts in
 * one process must still reach the main screen. With a minimum version of 9.0, it shows the
 * obsolete alert, starts nothing, and finishes once the positive button is pressed. Each test puts
 * its remote config values in serverValues before the launch.
 */
package co.obremex.roblox.skins.view

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import co.obremex.roblox.skins.AppHost
import co.obremex.roblox.skins.AppTest
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.view.activity.LoadingActivity
import co.obremex.roblox.skins.view.activity.MainActivity
import co.obremex.roblox.skins.view.fragment.HomeFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun the_launcher_opens_the_explore_tab() {
        val loading = AppHost.launch(LoadingActivity::class.java).get()
        // Finishing is the sign the loading screen has handed over; follow then launches the main
        // activity from the intent it started.
        AppHost.waitUntil(what = "the main screen") { loading.isFinishing }
        val main = AppHost.follow(loading, MainActivity::class.java).get()

        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is HomeFragment)
    }

    @Test
    fun with_the_launch_ad_on_a_second_start_in_the_same_process_still_reaches_the_main_screen() {
        FirebaseRemoteConfig.serverValues["show_app_open_launcher"] = "true"
        // The second start runs in the same process as the first; both activities of a round are
        // taken down before the next launch.
        repeat(2) {
            val loading = AppHost.launch(LoadingActivity::class.java)
            AppHost.waitUntil(what = "the main screen, start ${it + 1}") { loading.get().isFinishing }
            AppHost.follow(loading.get(), MainActivity::class.java).pause().stop().destroy()
            loading.pause().stop().destroy()
        }
    }

    @Test
    fun below_the_minimum_version_the_app_stops_at_the_obsolete_alert() {
        FirebaseRemoteConfig.serverValues["minimum_version"] = "9.0"
        FirebaseRemoteConfig.serverValues["minimum_alert_message"] = "Please update"
        val loading = AppHost.launch(LoadingActivity::class.java).get()
        AppHost.waitUntil(what = "the alert") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Idles on after the alert shows, so a later move to the main screen would be caught by
        // the null check below.
        AppHost.idle(1000)

        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        val texts = AppHost.texts(alert.window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Obsolete App", "Please update")))
        assertNull(shadowOf(loading).peekNextStartedActivity())

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        assertTrue(loading.isFinishing)
        assertNull(shadowOf(loading).peekNextStartedActivity())
    }
}
