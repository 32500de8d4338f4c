/*
 * Gives BaseDialogHelper a builder showing the inflated alert layout, and exposes that layout's
 * message label and OK button so callers can fill them in and wire them up.
 */
package co.obremex.roblox.skins.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.helper.BaseDialogHelper

class AlertMessageDialog (context: Context) : BaseDialogHelper() {
    override val dialogView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.alert_dialog, null)
    }

    /**
     * Building the builder reads dialogView, so the lazy layout is inflated while the object is
     * constructed.
     */
    override val builder: AlertDialog.Builder = AlertDialog.Builder(context).setView(dialogView)

    val lblMessage: TextView by lazy {
        dialogView.findViewById(R.id.lblMessage)
    }

    val btnOK: TextView by lazy {
        dialogView.findViewById(R.id.btnOK)
    }
}
