package co.obremex.roblox.skins

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import co.obremex.roblox.skins.view.activity.LoadingActivity
import co.obremex.roblox.skins.view.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The README's start command: starts the web API stand-in, launches the app from its launcher
 * under Robolectric, and once the Explore tab lists skins prints the screen's texts and saves a
 * screenshot to target/start-screenshot.png. Not part of the test run (its name is no test's).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val server = AppHost.startApi(System.getProperty("skins.api.port", "0").toInt())
        println("Web API stand-in: ${server.url}")
        val loading = AppHost.launch(LoadingActivity::class.java).get()
        // The launcher finishes itself once it has handed over to the main screen, so finishing is
        // the point at which that screen can be followed.
        AppHost.waitUntil(what = "the main screen") { loading.isFinishing }
        val main = AppHost.follow(loading, MainActivity::class.java).get()
        val list = main.findViewById<RecyclerView>(R.id.rcvSkins)
        AppHost.waitUntil(what = "the first page of skins") { (list.adapter?.itemCount ?: 0) > 0 }
        val firstImage = main.findViewById<ImageView>(R.id.imgSkin)
        // findViewById returns the first matching view, so only the first row's image is awaited.
        AppHost.waitUntil(what = "the skins' images") { firstImage.drawable != null }
        // Gives the other rows' images and layout one more second before the screen is read.
        AppHost.idle(1000)
        println("Screen of ${main.javaClass.simpleName}:")
        AppHost.texts(main.window.decorView).forEach { println("  $it") }
        val shot = AppHost.screenshot(main, File("target/start-screenshot.png"))
        println("Screenshot: ${shot.absolutePath}")
        server.stop()
    }
}
