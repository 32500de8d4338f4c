/*
 * Property delegate for a String under a fixed key in the given SharedPreferences. Reads return
 * defValue when the key is absent, and storing null removes the key, so later reads also fall back
 * to defValue.
 */
package co.obremex.roblox.skins.ext

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class NullableStringPrefs(
    private val name: String,
    private val defValue: String?,
    private val prefs: SharedPreferences
) {

    operator fun getValue(thisRef: Any, property: KProperty<*>): String? {
       return prefs.getString(name, defValue)
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        prefs.edit().putString(name, value).apply()
    }

}
