/*
 * Property delegate that reads and writes an Int under a fixed key in the given SharedPreferences,
 * returning defValue when the key is absent; writes apply asynchronously.
 */
package co.obremex.roblox.skins.ext

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class IntPrefs(
    private val name: String,
    private val defValue: Int,
    private val prefs: SharedPreferences
) {

    operator fun getValue(thisRef: Any, property: KProperty<*>): Int {
       return prefs.getInt(name, defValue)
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        prefs.edit().putInt(name, value).apply()
    }

}
