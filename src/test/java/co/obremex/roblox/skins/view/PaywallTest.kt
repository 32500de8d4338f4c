/*
 * Walks the remove-ads paywall opened from the settings tab: its offers, a purchase tap that buys
 * nothing, restoring without and with premium, and what premium turns off. The paywall is a
 * PaywallUiFragment inside MainActivity, and tapText finds a TextView by exact text in its view
 * tree and clicks it. The preview opened first keeps its banner reference, so the test can see
 * that banner hide once premium takes effect.
 */
package co.obremex.roblox.skins.view

import android.view.View
import android.widget.TextView
import co.obremex.roblox.skins.AppHost
import co.obremex.roblox.skins.AppTest
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.helper.PaywallHelper
import co.obremex.roblox.skins.view.activity.MainActivity
import co.obremex.roblox.skins.view.fragment.PaywallUiFragment
import com.adapty.Adapty
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PaywallTest : AppTest() {

    /**
     * Null once the paywall fragment is removed, which is how its closing is detected.
     */
    private fun MainActivity.paywall() = supportFragmentManager.fragments.firstOrNull { it is PaywallUiFragment }

    private fun MainActivity.tapText(text: String) {
        // Depth-first search returning the first TextView whose text equals the given string.
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        find(paywall()!!.requireView())!!.performClick()
        AppHost.idle(500)
    }

    @Test
    fun the_paywall_sells_unpaid_restores_nothing_and_premium_removes_the_ads() {
        val preview = openPreview().get()
        AppHost.idle(500)
        val banner = preview.findViewById<View>(R.id.bannerContainer)
        assertEquals(View.VISIBLE, banner.visibility)

        val main = AppHost.launch(MainActivity::class.java).get()
        main.findViewById<View>(R.id.nav_setting).performClick()
        AppHost.idle()
        main.findViewById<View>(R.id.btnRemoveAds).performClick()
        AppHost.waitUntil(what = "the paywall") { main.paywall()?.view != null }
        val texts = AppHost.texts(main.paywall()!!.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Remove ads for a month - $1.99", "Remove ads forever - $5.99")))

        // Tapping the forever offer leaves the paywall open and nothing purchased.
        main.tapText("Remove ads forever - $5.99")
        assertTrue(main.paywall() != null)
        assertFalse(PaywallHelper.isPurchased)

        main.tapText("Restore purchases")
        // Restoring without premium shows a dialog saying there is nothing to restore.
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("No purchases to restore"))
        ShadowDialog.getLatestDialog().dismiss()

        // Marks premium active in the Adapty setup the tests run with, so the next restore
        // succeeds.
        Adapty.setPremiumActiveForTest(true)
        main.tapText("Restore purchases")
        assertTrue(main.paywall() == null)
        assertTrue(PaywallHelper.isPurchased)
        // The banner of the preview opened earlier hides too.
        assertEquals(View.GONE, banner.visibility)
        var ran = false
        // With premium, showInterstitial runs its callback at once and shows no loading dialog.
        main.showInterstitial { ran = true }
        assertTrue(ran)
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }
}
