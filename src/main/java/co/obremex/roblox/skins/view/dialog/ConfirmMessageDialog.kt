/*
 * Gives BaseDialogHelper a builder showing the inflated confirm layout, and exposes its message
 * label plus the OK and Cancel buttons, whose click handlers the caller sets.
 */
package co.obremex.roblox.skins.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.helper.BaseDialogHelper

class ConfirmMessageDialog (context: Context) : BaseDialogHelper() {
    override val dialogView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.confirm_dialog, null)
    }

    /**
     * Passing dialogView here forces the lazy inflation during construction, before any label or
     * button is read.
     */
    override val builder: AlertDialog.Builder = AlertDialog.Builder(context).setView(dialogView)

    val lblMessage: TextView by lazy {
        dialogView.findViewById(R.id.lblMessage)
    }

    val btnOK: TextView by lazy {
        dialogView.findViewById(R.id.btnOK)
    }

    val btnCancel: TextView by lazy {
        dialogView.findViewById(R.id.btnCancel)
    }
}
