package co.obremex.roblox.skins.helper

import android.content.Context
import android.util.Log

/**
 * Debug log.
 */
fun dlog(tag: String, message: String) {
    // Written in every build type; nothing here checks for a debug build.
    Log.d(tag, message)
}

/**
 * The app's label, as the launcher shows it.
 */
fun Context.getAppName(): String = applicationInfo.loadLabel(packageManager).toString()
