/*
 * Checks that the in-app review request follows the review_count remote config value, detecting
 * each request by a PlayCore log entry mentioning requestInAppReview.
 */
package co.obremex.roblox.skins.view

import co.obremex.roblox.skins.AppHost
import co.obremex.roblox.skins.AppTest
import co.obremex.roblox.skins.helper.RemoteConfigHelper
import co.obremex.roblox.skins.view.activity.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ReviewTest : AppTest() {

    /** Starts the app once; true when that start asked for the in-app review. */
    private fun startAsksForReview(): Boolean {
        // Clearing the log first makes the check see only this start's entries.
        ShadowLog.clear()
        AppHost.launch(MainActivity::class.java)
        AppHost.idle()
        return ShadowLog.getLogsForTag("PlayCore").any { it.msg.contains("requestInAppReview") }
    }

    @Test
    fun every_configured_number_of_starts_asks_for_a_review() {
        // Sets the served value to 3 and activates it before any start.
        FirebaseRemoteConfig.serverValues["review_count"] = "3"
        RemoteConfigHelper.fetchAndActivate {}
        AppHost.idle()
        var starts = 0
        // Counts starts until the first request, which must come within three; after it, a request
        // comes on every third start, as the next three calls show.
        while (!startAsksForReview()) assertTrue(++starts < 3)

        assertFalse(startAsksForReview())
        assertFalse(startAsksForReview())
        assertTrue(startAsksForReview())
    }
}
