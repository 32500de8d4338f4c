/*
 * Checks the Explore list of MainActivity against AppHost.catalogue as served by the web API: tab
 * order, paging, pull to refresh and recovery after a failure. Expected titles come from sorting
 * the catalogue the way each tab should, and waitForTitles polls the adapter's data until it
 * matches. pull imitates a swipe by turning on the spinner and calling the layout's own listener
 * directly.
 */
package co.obremex.roblox.skins.view

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.obremex.roblox.skins.AppHost
import co.obremex.roblox.skins.AppTest
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.model.Skin
import co.obremex.roblox.skins.view.activity.MainActivity
import co.obremex.roblox.skins.view.adapter.SkinAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class ExploreTest : AppTest() {

    private lateinit var main: MainActivity
    /**
     * list and adapter are looked up on each access, so they follow whatever main currently holds.
     */
    private val list get() = main.findViewById<RecyclerView>(R.id.rcvSkins)
    private val adapter get() = list.adapter as SkinAdapter

    private fun open() {
        main = AppHost.launch(MainActivity::class.java).get()
    }

    private fun titles() = adapter.getData().map { it.title }

    /**
     * Expected first page of a tab: the catalogue sorted descending by the given key, cut to the
     * 20 skins of one page.
     */
    private fun top(order: (Skin) -> Long) = AppHost.catalogue.sortedByDescending(order).take(20).map { it.title }

    private fun waitForTitles(expected: List<String?>) {
        AppHost.waitUntil(what = "skins $expected") { titles() == expected }
    }

    private val refresh get() = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

    /** Pulls the list down, as a swipe does: the spinner turns on, then the listener runs. */
    private fun pull() {
        // The listener field is private in SwipeRefreshLayout, so reflection reads it; the name
        // must match the library's field.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        refresh.isRefreshing = true
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun tabs_list_the_first_page_in_their_order() {
        open()
        // The list opens ordered by views, the same order as the Popular tab.
        waitForTitles(top { it.views!! })

        val tabs = mapOf(
            R.id.btnNew to top { it.id!!.toLong() },
            R.id.btnMostLike to top { it.likes!! },
            R.id.btnDownload to top { it.downloads!! },
            R.id.btnPopular to top { it.views!! }
        )
        // The active tab has white text and is disabled; every other tab is grey and enabled.
        val white = ContextCompat.getColor(main, R.color.white)
        val grey = ContextCompat.getColor(main, R.color.cmn_gray)
        for ((tab, expected) in tabs) {
            main.findViewById<TextView>(tab).performClick()
            // Pulls while the tab is still loading; the tab's own order must still win.
            pull() // while the tab loads
            waitForTitles(expected)
            // The spinner turned on by the pull is off once the tab has loaded.
            assertFalse(refresh.isRefreshing)
            for (other in tabs.keys) {
                val button = main.findViewById<TextView>(other)
                assertEquals(other != tab, button.isEnabled)
                assertEquals(if (other == tab) white else grey, button.currentTextColor)
            }
        }
    }

    @Test
    fun scrolling_to_the_end_loads_the_last_page_then_stops_and_refresh_reloads_page_one() {
        open()
        waitForTitles(top { it.views!! })

        // Scrolling to the last row loads page 2, and the two pages together cover the whole
        // catalogue.
        list.scrollToPosition(adapter.itemCount - 1)
        AppHost.waitUntil(what = "page 2") { adapter.getData().size == AppHost.catalogue.size }
        assertEquals(AppHost.catalogue.sortedByDescending { it.views!! }.map { it.title }, titles())
        // A second scroll to the end after the last page adds nothing and leaves no progress row.
        list.scrollToPosition(adapter.itemCount - 1)
        AppHost.idle(1000)
        assertEquals(AppHost.catalogue.size, adapter.getData().size)
        assertTrue((0 until adapter.itemCount).none { adapter.getItemViewType(it) == SkinAdapter.VIEW_TYPE_PROGRESS })

        pull()
        waitForTitles(top { it.views!! })
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun a_failed_request_says_so_and_a_later_tap_loads_again() {
        // With the API down from the start, the first load fails, a dialog shows the failure
        // message and the progress bar hides.
        api.stop()
        open()
        AppHost.waitUntil(what = "the failure message") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val texts = AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(texts.toString(), texts.contains("Failed, please check network connection!"))
        assertEquals(View.GONE, main.findViewById<View>(R.id.progressBar).visibility)

        // Restarts the server on the same port the app calls, then a tab tap loads again from it.
        api = AppHost.startApi(URI(api.url).port)
        main.findViewById<TextView>(R.id.btnNew).performClick()
        waitForTitles(top { it.id!!.toLong() })
    }
}
