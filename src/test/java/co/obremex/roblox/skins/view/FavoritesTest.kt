/*
 * Checks the Favourites tab: skins stored in the default Realm as FavoriteSkin rows holding each
 * skin's JSON, listed by FavouriteSkinAdapter, opened in SkinViewActivity and removed through a
 * confirmation dialog. store writes through RealmHelper before the screen opens, so the list shows
 * what was saved at launch. Removal is checked both in the adapter and by reading Realm again.
 */
package co.obremex.roblox.skins.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.obremex.roblox.skins.AppHost
import co.obremex.roblox.skins.AppTest
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.helper.RealmHelper
import co.obremex.roblox.skins.model.FavoriteSkin
import co.obremex.roblox.skins.model.Skin
import co.obremex.roblox.skins.view.activity.MainActivity
import co.obremex.roblox.skins.view.activity.SkinViewActivity
import co.obremex.roblox.skins.view.adapter.FavouriteSkinAdapter
import com.google.gson.Gson
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FavoritesTest : AppTest() {

    /**
     * Each skin is stored under its id with its whole Gson JSON as the FavoriteSkin payload.
     */
    private fun store(vararg skins: Skin) {
        skins.forEach { RealmHelper(Realm.getDefaultInstance()).save(FavoriteSkin(it.id, Gson().toJson(it))) }
    }

    private fun openFavourites(): MainActivity {
        val main = AppHost.launch(MainActivity::class.java).get()
        main.findViewById<View>(R.id.nav_favorite).performClick()
        AppHost.idle()
        return main
    }

    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.rcvSkins)
    private fun MainActivity.titles() = (list().adapter as FavouriteSkinAdapter).getData().map { it.title }
    /**
     * Throws if the row at that position has no bound view holder, so it only works for rows
     * already laid out.
     */
    private fun MainActivity.row(position: Int) = list().findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Taps remove on the first row, then the given button of the latest dialog, idling after each
     * so the dialog exists and its answer is applied.
     */
    private fun answerRemoval(main: MainActivity, button: Int) {
        main.row(0).findViewById<View>(R.id.btnRemove).performClick()
        AppHost.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        AppHost.idle()
    }

    @Test
    fun favourites_are_listed_and_a_tap_opens_the_preview() {
        // Ids 1 and 2 give Red Hoodie and Blue Jeans, listed in the order they were stored.
        store(served("1"), served("2"))
        val main = openFavourites()
        assertEquals(listOf("Red Hoodie", "Blue Jeans"), main.titles())
        assertEquals(View.GONE, main.findViewById<View>(R.id.noItemLayout).visibility)

        main.row(1).performClick()
        AppHost.waitUntil(what = "the preview") { shadowOf(main).peekNextStartedActivity() != null }
        val preview = shadowOf(main).nextStartedActivity
        assertEquals(SkinViewActivity::class.java.name, preview.component!!.className)
        // The preview receives the tapped skin itself as a Serializable extra under _skin.
        assertEquals("Blue Jeans", (preview.getSerializableExtra("_skin") as Skin).title)
    }

    @Test
    fun remove_asks_first_and_the_empty_view_shows_when_none_are_left() {
        store(served("1"))
        val main = openFavourites()

        // Cancel keeps both the row and the stored favourite.
        answerRemoval(main, R.id.btnCancel)
        assertEquals(listOf("Red Hoodie"), main.titles())
        assertEquals(1, RealmHelper(Realm.getDefaultInstance()).feedFavoriteSkins().size)

        answerRemoval(main, R.id.btnOK)
        assertEquals(emptyList<String>(), main.titles())
        assertEquals(0, RealmHelper(Realm.getDefaultInstance()).feedFavoriteSkins().size)
        // With nothing left the empty layout shows.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.noItemLayout).visibility)
    }
}
