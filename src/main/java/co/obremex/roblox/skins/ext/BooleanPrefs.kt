/*
 * Property delegate that reads and writes a Boolean under a fixed key in the given
 * SharedPreferences, returning defValue when the key is absent; writes are applied asynchronously.
 */
package co.obremex.roblox.skins.ext

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class BooleanPrefs(
    private val name: String,
    private val defValue: Boolean,
    private val prefs: SharedPreferences
) {

    operator fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
       return prefs.getBoolean(name, defValue)
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        prefs.edit().putBoolean(name, value).apply()
    }

}
