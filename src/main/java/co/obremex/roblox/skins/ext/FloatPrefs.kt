/*
 * Property delegate that reads and writes a Float under a fixed key in the given
 * SharedPreferences, returning defValue when the key is absent; writes are applied asynchronously.
 */
package co.obremex.roblox.skins.ext

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class FloatPrefs(
    private val name: String,
    private val defValue: Float,
    private val prefs: SharedPreferences
) {

    operator fun getValue(thisRef: Any, property: KProperty<*>): Float {
       return prefs.getFloat(name, defValue)
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Float) {
        prefs.edit().putFloat(name, value).apply()
    }

}
