package co.obremex.roblox.skins.helper

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Base of the app's custom dialogs: a subclass supplies its view and a builder holding it;
 * create() builds the dialog and keeps it in dialog, so the subclass's buttons can dismiss it.
 */
abstract class BaseDialogHelper {

    abstract val dialogView: View

    abstract val builder: AlertDialog.Builder

    var dialog: AlertDialog? = null

    /**
     * Each call builds a new dialog and replaces the stored one, so dialog refers only to the
     * newest.
     */
    open fun create(): AlertDialog {
        dialog = builder.create()
        return dialog!!
    }
}
