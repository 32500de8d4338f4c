/*
 * Extension helpers for activities, fragments, views and strings: fragment transactions, launching
 * intents with optional flags, dialogs, soft keyboard control, and Boolean and Int reads and
 * writes in the private "robloxskins" preferences file. Both fragment helpers go through transact,
 * which builds one transaction and commits it. The save overloads and the getSave getters share
 * that one file, so a value written by save is read back by the getter of the same type under the
 * same key.
 */
package co.obremex.roblox.skins.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import co.obremex.roblox.skins.view.dialog.AlertMessageDialog
import co.obremex.roblox.skins.view.dialog.ConfirmMessageDialog

const val PREFS_NAME: String = "BLOX_SKINS"

fun AppCompatActivity.replaceFragmentInActivity(fragment: Fragment, frameId: Int) {
    // Replaces whatever fragment is in the container frameId; transact commits the change.
    supportFragmentManager.transact {
        replace(frameId, fragment)
    }
}

fun AppCompatActivity.addFragmentToActivity(fragment: Fragment, tag: String) {
    supportFragmentManager.transact {
        // Adds the fragment with no container view, so it can be found only by its tag.
        add(fragment, tag)
    }
}

private inline fun FragmentManager.transact(action: FragmentTransaction.() -> Unit) {
    // Runs the caller's steps on a new transaction and then commits it; commit schedules the
    // change rather than running it at once.
    beginTransaction().apply {
        action()
    }.commit()
}

fun AppCompatActivity.launchActivity(intent: Intent, flags: Int? = null) {
    // A null flags leaves the intent as it is; a value replaces its existing flags instead of
    // adding to them.
    flags?.let { intent.flags = it }
    startActivity(intent)
}

fun Fragment.launchActivity(intent: Intent, flags: Int? = null) {
    flags?.let { intent.flags = it }
    startActivity(intent)
}

fun Context.save(KEY_NAME: String, status: Boolean) {
    val sharePreference = getSharedPreferences("robloxskins", Context.MODE_PRIVATE)
    val edit = sharePreference.edit()
    edit.putBoolean(KEY_NAME, status)
    edit.apply()
}

fun Context.getSaveBool(key: String): Boolean {
    val sharePreference = getSharedPreferences("robloxskins", Context.MODE_PRIVATE)
    // A missing key reads as true only for FIRST_DOWNLOAD and as false for every other key, so an
    // unset FIRST_DOWNLOAD reads true until save stores false.
    return sharePreference.getBoolean(key,  key == "FIRST_DOWNLOAD")
}

fun Activity.showAlertMessageDialog(func: AlertMessageDialog.() -> Unit): AlertDialog {
    val builder = AlertMessageDialog(this)
    func(builder)
    return builder.create()
}

fun Activity.showConfirmMessageDialog(func: ConfirmMessageDialog.() -> Unit): AlertDialog {
    val builder = ConfirmMessageDialog(this)
    func(builder)
    return builder.create()
}

fun Activity.showMessage(s: String) {
    // The dialog is built on the UI thread, so this can be called from a background thread.
    runOnUiThread {
        val dialog = AlertMessageDialog(this)
        dialog.lblMessage.text = s
        dialog.btnOK.setOnClickListener {
            dialog.dialog?.dismiss()
        }
        dialog.create().show()
    }
}

fun View.showKeyboard() {
    val imm: InputMethodManager =
        this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

fun View.hideKeyboard() {
    val imm: InputMethodManager =
        this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

fun String.removeUnwantedCharacter(): String {
    // Drops every character outside the class, e.g. "a b_c.1" becomes "abc.1".
    return this.replace("[^A-Za-z0-9-.]".toRegex(), "")
}

fun Activity.alert(message: String) {
    val builder = android.app.AlertDialog.Builder(this)
    builder.setMessage(message)
    builder.setNeutralButton("OK", null)
    builder.create().show()
}

fun Context.save(KEY_NAME: String, pos: Int) {
    val sharePreference = getSharedPreferences("robloxskins", Context.MODE_PRIVATE)
    val edit = sharePreference.edit()
    edit.putInt(KEY_NAME, pos)
    edit.apply()
}

fun Context.getSaveInt(key: String): Int {
    val sharePreference = getSharedPreferences("robloxskins", Context.MODE_PRIVATE)
    // A missing key reads as 0.
    return sharePreference.getInt(key, 0)
}
