/*
 * Robolectric tests of the skin preview screen, covering the label that names the skin's parts,
 * the texture applied to the scene, the body model buttons, the like heart with the favourites,
 * and the download through the document picker. Most tests start at preview, which opens one skin
 * and waits until its scene holds a texture. Server counts are checked by reading them through
 * ordered before an action and then waiting until the same skin's count is exactly one higher.
 */
package co.obremex.roblox.skins.view

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.obremex.roblox.skins.AppHost
import co.obremex.roblox.skins.AppTest
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.api.ApiClient
import co.obremex.roblox.skins.api.ApiService
import co.obremex.roblox.skins.helper.RealmHelper
import co.obremex.roblox.skins.model.DataRequest
import co.obremex.roblox.skins.model.Skin
import co.obremex.roblox.skins.view.activity.MainActivity
import co.obremex.roblox.skins.view.activity.SkinViewActivity
import co.obremex.roblox.skins.view.adapter.FavouriteSkinAdapter
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class SkinViewTest : AppTest() {

    /**
     * Blocks until the scene has a texture, so label and pixel checks don't run before it is
     * loaded.
     */
    private fun preview(skin: Skin): SkinViewActivity {
        val activity = openPreview(skin).get()
        AppHost.waitUntil(what = "the texture") { activity.scene?.texture != null }
        return activity
    }

    private fun SkinViewActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * True when red, green and blue each differ by less than 8, and alpha is ignored; for example,
     * reds of 200 and 207 pass, while 200 and 208 fail.
     */
    private fun close(a: Int, b: Int) =
        abs(Color.red(a) - Color.red(b)) < 8 && abs(Color.green(a) - Color.green(b)) < 8 && abs(Color.blue(a) - Color.blue(b)) < 8

    /**
     * Calls getSkins with the given order on a new API client and blocks for the answer; callers
     * look the skin up by id, so first throws if the answer lacks it.
     */
    private fun ordered(order: String): List<Skin> = ApiClient.create(ApiService::class.java)
        .getSkins(DataRequest("items", "1", "50", order)).blockingGet().data

    @Test
    fun a_tapped_skin_is_previewed_with_its_texture_and_the_body_buttons_switch_the_model() {
        val main = AppHost.launch(MainActivity::class.java).get()
        val list = main.findViewById<RecyclerView>(R.id.rcvSkins)
        AppHost.waitUntil(what = "the skins") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppHost.waitUntil(what = "the preview") { shadowOf(main).peekNextStartedActivity() != null }
        // The clicked first row is expected to be the catalogue skin with the most views; a skin
        // with null views throws here.
        val skin = AppHost.catalogue.maxByOrNull { it.views!! }!!
        val activity = AppHost.follow(main, SkinViewActivity::class.java).get()
        AppHost.waitUntil(what = "the texture") { activity.scene?.texture != null }

        assertEquals(skin.title, activity.text(R.id.skinname))
        assertEquals("Pant and Shirt", activity.text(R.id.skinType))
        // The reference colour is the top-left pixel of the skin's shirt image, whose name holds
        // the id as two digits (id 7 gives skin07_shirt.png); it must match the same texture point
        // before and after the model switch.
        val shirt = BitmapFactory.decodeStream(File("stubs/webapi/images/skin%02d_shirt.png".format(skin.id!!.toInt())).inputStream()).getPixel(0, 0)
        val texture = activity.scene!!.texture!!
        assertTrue(close(shirt, texture.getPixel(596, 120)))
        assertEquals("girl.dae", activity.scene!!.modelName)
        assertFalse(activity.findViewById<View>(R.id.btnWoman).isEnabled)

        activity.findViewById<View>(R.id.btnRocky).performClick()
        AppHost.waitUntil(what = "the rocky model") { activity.scene?.modelName == "rocky.dae" && activity.scene?.texture != null }
        assertTrue(close(shirt, activity.scene!!.texture!!.getPixel(596, 120)))
        assertFalse(activity.findViewById<View>(R.id.btnRocky).isEnabled)
        assertTrue(activity.findViewById<View>(R.id.btnWoman).isEnabled)
    }

    @Test
    fun the_label_names_what_the_skin_has() {
        assertEquals("Shirt", preview(served("2")).text(R.id.skinType))
        assertEquals("Pant", preview(served("3")).text(R.id.skinType))
    }

    @Test
    fun the_heart_likes_into_favourites_and_counts_then_unlikes() {
        val skin = served("2")
        // The count is read before the click so the wait can look for exactly one more like.
        val likes = ordered("most-likes").first { it.id == skin.id }.likes!!
        val activity = preview(skin)
        val heart = activity.findViewById<ImageView>(R.id.btnLike)

        heart.performClick()
        AppHost.waitUntil(what = "the like") { ordered("most-likes").first { it.id == skin.id }.likes == likes + 1 }
        AppHost.idle(200)
        assertEquals(R.drawable.ic_liked, shadowOf(heart.drawable).createdFromResId)
        assertEquals(listOf(skin.id), RealmHelper(Realm.getDefaultInstance()).feedFavoriteSkins().map { it.id })

        val main = AppHost.launch(MainActivity::class.java).get()
        main.findViewById<View>(R.id.nav_favorite).performClick()
        AppHost.idle()
        val favourites = main.findViewById<RecyclerView>(R.id.rcvSkins).adapter as FavouriteSkinAdapter
        assertEquals(listOf(skin.title), favourites.getData().map { it.title })

        // A second click on the same heart unlikes: the icon returns and the Realm favourites
        // empty, but the server count is not checked on the way down.
        heart.performClick()
        AppHost.idle(200)
        assertEquals(R.drawable.ic_like, shadowOf(heart.drawable).createdFromResId)
        assertTrue(RealmHelper(Realm.getDefaultInstance()).feedFavoriteSkins().isEmpty())
    }

    /**
     * Takes the intent out of the shadow as it is read, so each call sees only its own request.
     */
    private fun downloadRequest(activity: SkinViewActivity): Intent {
        activity.findViewById<View>(R.id.btnDownload).performClick()
        AppHost.waitUntil(what = "the document picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    @Test
    fun download_writes_the_texture_where_the_picker_points_and_counts() {
        val skin = served("4")
        val downloads = ordered("most-downloads").first { it.id == skin.id }.downloads!!
        val activity = preview(skin)

        val request = downloadRequest(activity)
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.action)
        assertTrue(request.getStringExtra(Intent.EXTRA_TITLE)!!.startsWith("PirateCoat"))
        val target = File(activity.cacheDir, "picked.png")
        // No picker runs under Robolectric, so its answer is fed back by hand with a file Uri in
        // the cache dir, which the activity must then write to.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(target)))
        AppHost.waitUntil(what = "the saved message") { ShadowDialog.getLatestDialog()?.isShowing == true }

        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Save file successfully!"))
        // decodeStream gives null for bytes that are not an image, so an unreadable file fails at
        // the width check.
        val saved = BitmapFactory.decodeStream(target.inputStream())
        assertEquals(1024, saved.width)
        assertEquals(1024, saved.height)
        AppHost.waitUntil(what = "the download count") { ordered("most-downloads").first { it.id == skin.id }.downloads == downloads + 1 }
    }

    @Test
    fun a_short_title_still_downloads_and_a_cancelled_picker_writes_nothing() {
        // With the title A!, the suggested name must start with roblox_skin_A, whereas the
        // PirateCoat title above starts its name as it stands.
        val activity = preview(served("5").copy(title = "A!"))
        val request = downloadRequest(activity)
        assertTrue(request.getStringExtra(Intent.EXTRA_TITLE)!!.startsWith("roblox_skin_A"))

        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null)
        AppHost.idle(500)
        // Fails only on a showing dialog with the success text, so any other dialog left showing
        // does not count.
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && AppHost.texts(it.window!!.decorView).contains("Save file successfully!") })
    }
}
