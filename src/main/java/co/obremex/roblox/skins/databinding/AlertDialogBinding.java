/*
 * Provides typed references to a dialog layout with an OK button, a header and a message label
 * under a RelativeLayout root. Either inflate overload creates the layout and passes its root to
 * bind. bind resolves btnOK, header and lblMessage in that order and throws a NullPointerException
 * naming the first missing ID. Every field is final and is set only after all lookups succeed, so
 * a returned binding never has a null child.
 */
package co.obremex.roblox.skins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.obremex.roblox.skins.R;

public final class AlertDialogBinding implements ViewBinding {
   private final RelativeLayout rootView;
   public final TextView btnOK;
   public final LinearLayout header;
   public final TextView lblMessage;

   private AlertDialogBinding(RelativeLayout rootView, TextView btnOK, LinearLayout header, TextView lblMessage) {
      this.rootView = rootView;
      this.btnOK = btnOK;
      this.header = header;
      this.lblMessage = lblMessage;
   }

   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // Leaves the root detached, with no layout params from a parent.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // With attach set to false, inflate returns the dialog root itself, so bind receives the
      // right view. parent must be non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.alert_dialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static AlertDialogBinding bind(@NonNull View rootView) {
      // If btnOK is found but header is not, id already holds R.id.header, so the message names
      // header.
      int id = R.id.btnOK;
      TextView btnOK = ViewBindings.findChildViewById(rootView, R.id.btnOK);
      if (btnOK != null) {
         id = R.id.header;
         LinearLayout header = ViewBindings.findChildViewById(rootView, R.id.header);
         if (header != null) {
            id = R.id.lblMessage;
            TextView lblMessage = ViewBindings.findChildViewById(rootView, R.id.lblMessage);
            if (lblMessage != null) {
               // The cast requires a RelativeLayout root, unlike the ConstraintLayout roots of the
               // screen bindings.
               return new AlertDialogBinding((RelativeLayout)rootView, btnOK, header, lblMessage);
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
