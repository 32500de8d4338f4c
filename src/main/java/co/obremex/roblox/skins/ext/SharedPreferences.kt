/*
 * Extension factories that bundle a preference key, its default and this SharedPreferences
 * instance into holder objects, plus a View helper that delivers the system-bar insets once.
 * StringPrefs is one such holder: it reads and writes its key when used as a property delegate.
 */
package co.obremex.roblox.skins.ext

import android.content.SharedPreferences
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

// Preference util

inline fun SharedPreferences.boolean(name: String, defValue: Boolean = false): BooleanPrefs =
    BooleanPrefs(name, defValue, this)

inline fun SharedPreferences.float(name: String, defValue: Float = 0F): FloatPrefs =
    FloatPrefs(name, defValue, this)

inline fun SharedPreferences.int(name: String, defValue: Int = 0): IntPrefs =
    IntPrefs(name, defValue, this)

inline fun SharedPreferences.long(name: String, defValue: Long = 0): LongPrefs =
    LongPrefs(name, defValue, this)

inline fun SharedPreferences.string(name: String, defValue: String = ""): StringPrefs =
    StringPrefs(name, defValue, this)

fun SharedPreferences.nullableString(name: String, defValue: String? = null): NullableStringPrefs =
    NullableStringPrefs(name, defValue, this)

// View util
inline fun View.onReceiveSystemBarsInsets(crossinline action: (Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Clearing the listener inside its own first callback means the action runs at most once
        // per call, so later inset changes, such as after rotation, never reach it.
        ViewCompat.setOnApplyWindowInsetsListener(this, null)
        action(systemBars)
        // The insets are returned unconsumed, so child views still receive them.
        insets
    }
}
