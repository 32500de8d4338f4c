/*
 * Checks the search tab of MainActivity: results, clearing, the empty state and paging of a long
 * result set, including a failed next page and a new search started while a page loads. search
 * types into the field and fires the search editor action, and searchAvatars swaps the served
 * catalogue for a copy where every title starts with Avatar so one query pages through all 25
 * skins. The last test holds the IO scheduler with a TestScheduler to catch the app between a
 * next-page request and its reply.
 */
package co.obremex.roblox.skins.view

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import co.obremex.roblox.skins.AppHost
import co.obremex.roblox.skins.AppTest
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.view.activity.MainActivity
import co.obremex.roblox.skins.view.adapter.SkinAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.io.File
import java.net.URI
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class SearchTest : AppTest() {

    private lateinit var main: MainActivity
    private val adapter get() = main.findViewById<RecyclerView>(R.id.rcvSkins).adapter as SkinAdapter
    private val field get() = main.findViewById<EditText>(R.id.searchEdt)

    private fun openSearch() {
        main = AppHost.launch(MainActivity::class.java).get()
        main.findViewById<View>(R.id.nav_search).performClick()
        AppHost.idle()
    }

    private fun search(text: String) {
        // Focus, text, then the search action, in the order a keyboard submit delivers them.
        field.requestFocus()
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private val avatars by lazy {
        Files.createTempDirectory("skins").toFile().apply {
            // Copies the served catalogue file with each title prefixed by rewriting the opening
            // of every title field; built lazily on first use.
            File(this, "skins.json").writeText(File("stubs/webapi/skins.json").readText().replace("\"title\": \"", "\"title\": \"Avatar "))
        }
    }

    /** Serves the catalogue with every title starting "Avatar ", so that one search finds all 25 skins. */
    private fun serveAvatars(port: Int = 0) {
        api.stop()
        api = AppHost.startApi(port, avatars)
    }

    /** Searches "avatar" and waits for its first page of 20 skins and the native ad. */
    private fun searchAvatars() {
        serveAvatars()
        openSearch()
        search("avatar")
        // 22 rows are 20 skins plus 2 native ad rows; with 25 matches, more remain for the next
        // page.
        AppHost.waitUntil(what = "the first page") { adapter.itemCount == 22 && adapter.getData().size == 20 }
    }

    private fun scrollToEnd() {
        val list = main.findViewById<RecyclerView>(R.id.rcvSkins)
        // Scrolls to the top first so the jump to the last row counts as a fresh scroll to the
        // end.
        list.scrollToPosition(0)
        AppHost.idle()
        list.scrollToPosition(adapter.itemCount - 1)
        AppHost.idle()
    }

    /**
     * Counts progress rows, which show while a next page loads.
     */
    private fun loadingRows() = (0 until adapter.itemCount).count { adapter.getItemViewType(it) == SkinAdapter.VIEW_TYPE_PROGRESS }

    @Test
    fun search_lists_the_matching_skins_and_the_close_icon_clears() {
        openSearch()
        search("hoodie")
        // Matches are found case-insensitively and compared sorted, so the order is not checked.
        val expected = AppHost.catalogue.map { it.title!! }.filter { it.contains("hoodie", ignoreCase = true) }
        AppHost.waitUntil(what = "the hoodies") { adapter.getData().map { it.title!! }.sorted() == expected.sorted() }
        assertEquals(View.GONE, main.findViewById<View>(R.id.noItemLayout).visibility)

        main.findViewById<ImageView>(R.id.searchCloseIcon).performClick()
        AppHost.idle()
        assertEquals("", field.text.toString())
        // Clearing empties the list as well as the field.
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun no_match_shows_the_empty_view_and_message() {
        openSearch()
        search("no such skin")
        AppHost.waitUntil(what = "the empty view") { main.findViewById<View>(R.id.noItemLayout).visibility == View.VISIBLE }
        AppHost.waitUntil(what = "the message") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(main.getString(R.string.no_item_found)))
    }

    @Test
    fun a_next_page_that_failed_loads_on_the_next_scroll() {
        searchAvatars()
        // Keeps the port so the restarted server answers at the address the app calls.
        val port = URI(api.url).port
        api.stop()
        scrollToEnd()
        AppHost.waitUntil(what = "the failure message") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // A failed next page leaves no progress row behind.
        assertEquals(0, loadingRows())

        serveAvatars(port)
        scrollToEnd()
        // The next scroll retries and brings the last 5 skins.
        AppHost.waitUntil(what = "the last page") { adapter.getData().size == 25 }
        assertEquals(0, loadingRows())
    }

    @Test
    fun a_new_search_while_a_next_page_loads_shows_the_new_results() {
        searchAvatars()
        val io = TestScheduler()
        // Work on the IO scheduler waits for triggerActions, so the next page is still pending
        // when the new search starts.
        RxJavaPlugins.setIoSchedulerHandler { io }
        try {
            scrollToEnd()
            assertEquals(1, loadingRows())
            search("hoodie")
            io.triggerActions()
        } finally {
            // Resetting in finally restores the default schedulers even when an assertion fails.
            RxJavaPlugins.reset()
        }
        // Expected titles carry the Avatar prefix because the avatars copy is still served; the
        // stale next page must not add to them.
        val expected = AppHost.catalogue.map { "Avatar " + it.title }.filter { it.contains("hoodie", ignoreCase = true) }
        AppHost.waitUntil(what = "the hoodies") { adapter.getData().map { it.title!! }.sorted() == expected.sorted() }
    }
}
