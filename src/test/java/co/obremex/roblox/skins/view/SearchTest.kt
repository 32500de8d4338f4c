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
        field.requestFocus()
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun search_lists_the_matching_skins_and_the_close_icon_clears() {
        openSearch()
        search("hoodie")
        val expected = AppHost.catalogue.map { it.title!! }.filter { it.contains("hoodie", ignoreCase = true) }
        AppHost.waitUntil(what = "the hoodies") { adapter.getData().map { it.title!! }.sorted() == expected.sorted() }
        assertEquals(View.GONE, main.findViewById<View>(R.id.noItemLayout).visibility)

        main.findViewById<ImageView>(R.id.searchCloseIcon).performClick()
        AppHost.idle()
        assertEquals("", field.text.toString())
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
}
