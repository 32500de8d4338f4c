/*
 * Sets up the app process: stores itself as the static instance, initialises Realm, then creates
 * the AppOpenManager, which registers for activity lifecycle callbacks.
 */
package co.obremex.roblox.skins.view

import android.app.Application
import co.obremex.roblox.skins.helper.AppOpenManager
import io.realm.Realm

class MyApplication : Application() {

    lateinit var openManager: AppOpenManager
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        Realm.init(this)
        openManager = AppOpenManager(this)
    }

    companion object {
        private var instance: MyApplication? = null

        /**
         * Time in ms of the last interstitial shown, 0 until one is.
         */
        var lastTimeShowInterstitial: Long = 0

        /**
         * Null until onCreate has run.
         */
        fun getInstance(): MyApplication? = instance
    }
}
