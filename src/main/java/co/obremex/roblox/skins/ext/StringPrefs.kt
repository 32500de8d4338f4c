/*
 * Property delegate that maps a String property onto one SharedPreferences key.
 */
package co.obremex.roblox.skins.ext

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class StringPrefs(
    private val name: String,
    private val defValue: String,
    private val prefs: SharedPreferences
) {

    operator fun getValue(thisRef: Any, property: KProperty<*>): String =
        prefs.getString(name, defValue) ?: defValue

    /**
     * apply() updates the in-memory value at once and writes to disk in the background.
     */
    operator fun setValue(thisRef: Any, property: KProperty<*>, s: String) =
        prefs.edit().putString(name, s).apply()
}
