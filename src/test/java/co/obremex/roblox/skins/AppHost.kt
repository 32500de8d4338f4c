package co.obremex.roblox.skins

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import co.obremex.roblox.skins.helper.PaywallHelper
import co.obremex.roblox.skins.helper.RemoteConfigHelper
import co.obremex.roblox.skins.model.Skin
import co.obremex.roblox.skins.view.MyApplication
import co.obremex.roblox.skins.view.activity.SkinViewActivity
import androidx.core.content.FileProvider
import com.adapty.Adapty
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Before
import webapi.SkinApiServer
import java.io.File
import java.time.Duration

/**
 * What a device does for the app under Robolectric: runs the main looper while the app's
 * background work finishes, starts the activities the app asks for, and shows the screen.
 */
object AppHost {

    /** Starts the web API stand-in, serving [dataDir], on a free loopback port and points the app at it. */
    fun startApi(port: Int = 0, dataDir: File = File("stubs/webapi")): SkinApiServer {
        // With port 0 the server picks a free port, and its url reports the port it took.
        val server = SkinApiServer(dataDir).start(port)
        // Must be set before the app builds a service, because ApiClient reads the property when a
        // service is created.
        System.setProperty("skins.api.url", server.url)
        return server
    }

    /** Runs the main looper, with its clock, until [done] holds; fails after [timeoutMs] of real time. */
    fun waitUntil(timeoutMs: Long = 10_000, what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each round advances the looper clock by 50 ms, so delayed posts come due. The sleep
            // below gives background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            // Checked after done(), so a condition that already holds never times out.
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /** Lets posted and delayed work run for [millis] of looper time. */
    fun idle(millis: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    fun <T : Activity> launch(activity: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(activity, intent).setup()

    /** Starts the activity [from] last asked for, as the system would, and checks its class. */
    fun <T : Activity> follow(from: Activity, expected: Class<T>): ActivityController<T> {
        // nextStartedActivity removes the intent it returns, so a second follow for the same start
        // finds nothing.
        val next = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing")
        check(next.component?.className == expected.name) { "Started ${next.component}, not ${expected.name}" }
        return launch(expected, next)
    }

    /** The skins the API stand-in serves, in the order of its data file. */
    val catalogue: List<Skin> by lazy {
        val skins = JsonParser.parseString(File("stubs/webapi/skins.json").readText()).asJsonObject.get("skins")
        Gson().fromJson(skins, Array<Skin>::class.java).toList()
    }

    /** The texts of the visible text views, in screen order. */
    fun texts(view: View): List<String> = when {
        // isShown is false when this view or any ancestor is hidden, or when the view is detached.
        !view.isShown -> emptyList()
        // Blank texts are dropped, so empty labels don't appear in the list.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Draws the activity's window into a PNG file. */
    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        // createBitmap rejects a zero width or height, which a window not yet laid out has.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

/**
 * A test of the app against the web API stand-in, with remote config at its defaults, nothing
 * bought, and the first interstitial due.
 */
abstract class AppTest {
    lateinit var api: SkinApiServer

    @Before
    fun startApp() {
        api = AppHost.startApi()
        // Clearing the server values means fetchAndActivate applies only the defaults in each
        // test.
        FirebaseRemoteConfig.serverValues.clear()
        RemoteConfigHelper.fetchAndActivate {}
        // 0 makes the first interstitial due at once.
        MyApplication.lastTimeShowInterstitial = 0
    }

    /** A skin as the API serves it, its image URLs pointing at the stand-in. */
    fun served(id: String): Skin = AppHost.catalogue.first { it.id == id }.let { skin ->
        skin.copy(image = api.url + skin.image, files = skin.files!!.map { it.copy(url = api.url + it.url) })
    }

    /** Opens the preview of [skin], as tapping it in a list does. */
    fun openPreview(skin: Skin = served("1")): ActivityController<SkinViewActivity> = AppHost.launch(SkinViewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SkinViewActivity::class.java).putExtra("_skin", skin))

    @After
    fun stopApp() {
        api.stop()
        // Both purchase flags are reset so the next test starts with nothing bought.
        Adapty.setPremiumActiveForTest(false)
        PaywallHelper.isPurchased = false
        // FileProvider keeps each authority's roots for the process; every test has new app folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}
