/*
 * Builds a small AlertDialog in code, with no layout resource, showing an indeterminate spinner
 * beside a message; the caller shows and dismisses it.
 */
package co.obremex.roblox.skins.view.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

class DialogUtils {
    companion object {
        /**
         * Builds a horizontal LinearLayout holding the ProgressBar and a black 20sp TextView, sets
         * it as the dialog's view, then shrinks the window to fit its content.
         */
        fun progressDialog(context: Context, message :String): AlertDialog {

            val linearLayout = LinearLayout(context)
            linearLayout.orientation = LinearLayout.HORIZONTAL
            linearLayout.setPadding(10, 10, 10, 10)
            // The bar and text sit centred in the row.
            linearLayout.gravity = Gravity.CENTER
            // This params object is given to both the row and the progress bar, while the text
            // view gets its own instance below.
            var linearLayoutParams: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            linearLayoutParams.gravity = Gravity.CENTER
            linearLayout.layoutParams = linearLayoutParams
            val progressBar = ProgressBar(context)
            progressBar.isIndeterminate = true
            // Right padding of 10 pixels separates the spinner from the text, since setPadding
            // takes pixels, not dp.
            progressBar.setPadding(0, 0, 10, 0)
            progressBar.layoutParams = linearLayoutParams
            linearLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            linearLayoutParams.gravity = Gravity.CENTER
            val tvText = TextView(context)
            tvText.text = message
            tvText.setTextColor(Color.parseColor("#000000"))
            tvText.textSize = 20f
            tvText.layoutParams = linearLayoutParams
            linearLayout.addView(progressBar)
            linearLayout.addView(tvText)
            val builder = AlertDialog.Builder(context)
            // The dialog is cancelable, so the back key can dismiss it even while work is still
            // going on.
            builder.setCancelable(true)
            builder.setView(linearLayout)
            val dialog = builder.create()
            if (dialog.window != null) {
                val layoutParams = WindowManager.LayoutParams()
                // Copying the current attributes keeps every other window setting and changes only
                // the size.
                layoutParams.copyFrom(dialog.window?.attributes)
                // WRAP_CONTENT shrinks the window to the spinner and text instead of the default
                // wide dialog.
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                dialog.window?.attributes = layoutParams
            }
            return dialog
        }
    }
}
