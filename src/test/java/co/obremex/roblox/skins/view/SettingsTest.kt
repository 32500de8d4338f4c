/*
 * Robolectric tests of the settings screen, reached by launching MainActivity and clicking its
 * nav_setting item. Each entry is clicked through tap, which idles the host and then pops the next
 * intent the activity started, so every check reads one intent per click and gets null when the
 * click started nothing. The first test walks every entry. The second sets a remote config value,
 * fetches and activates it, and reopens the screen to see the add-ons entry appear.
 */
package co.obremex.roblox.skins.view

import android.content.Intent
import android.view.View
import co.obremex.roblox.skins.AppHost
import co.obremex.roblox.skins.AppTest
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.helper.RemoteConfigHelper
import co.obremex.roblox.skins.view.activity.HowToActivity
import co.obremex.roblox.skins.view.activity.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {

    /**
     * Set by openSettings and read by tap, so openSettings must run first; each call replaces it
     * with a newly launched activity.
     */
    private lateinit var main: MainActivity

    private fun openSettings() {
        main = AppHost.launch(MainActivity::class.java).get()
        main.findViewById<View>(R.id.nav_setting).performClick()
        AppHost.idle()
    }

    /**
     * The intent is removed as it is read, so an intent left over from an earlier click would be
     * returned here instead; callers apply !!, so a click that starts nothing fails.
     */
    private fun tap(id: Int): Intent? {
        main.findViewById<View>(id).performClick()
        AppHost.idle()
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun each_entry_does_what_its_label_says() {
        openSettings()

        val howTo = tap(R.id.btnHowTo)!!
        assertEquals(HowToActivity::class.java.name, howTo.component!!.className)
        val howToScreen = AppHost.launch(HowToActivity::class.java, howTo).get()
        howToScreen.findViewById<View>(R.id.btnClose).performClick()
        assertTrue(howToScreen.isFinishing)

        val invite = tap(R.id.btnInvite)!!
        assertEquals(Intent.ACTION_CHOOSER, invite.action)
        // The invite is a chooser, so the share text is read from the ACTION_SEND intent wrapped
        // in its EXTRA_INTENT.
        val share = invite.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=co.obremex.roblox.skins"))

        assertEquals(main.getString(R.string.more_apps_link), tap(R.id.btnMore)!!.data.toString())
        for ((entry, subject) in mapOf(R.id.btnReport to "Report", R.id.btnSendFeedBack to "Feedback")) {
            val mail = tap(entry)!!
            assertEquals(Intent.ACTION_SENDTO, mail.action)
            assertEquals("mailto:" + main.getString(R.string.support_email), mail.data.toString())
            assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.endsWith(subject))
        }

        ShadowLog.clear()
        tap(R.id.btnReviewApp)
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { it.msg.contains("requestInAppReview") })
    }

    @Test
    fun the_add_ons_entry_shows_only_when_remote_config_says_so() {
        openSettings()
        assertEquals(View.GONE, main.findViewById<View>(R.id.addonsItem).visibility)

        FirebaseRemoteConfig.serverValues["show_addons_ad"] = "true"
        RemoteConfigHelper.fetchAndActivate {}
        openSettings()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.addonsItem).visibility)
        assertEquals(main.getString(R.string.addons_link), tap(R.id.addonsItem)!!.data.toString())
    }
}
