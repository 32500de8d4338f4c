/*
 * Property delegate that reads and writes a Long under a fixed key in the given SharedPreferences,
 * returning defValue when the key is absent; writes apply asynchronously.
 */
package co.obremex.roblox.skins.ext

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class LongPrefs(
    private val name: String,
    private val defValue: Long,
    private val prefs: SharedPreferences
) {

    operator fun getValue(thisRef: Any, property: KProperty<*>): Long {
       return prefs.getLong(name, defValue)
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
        prefs.edit().putLong(name, value).apply()
    }

}
