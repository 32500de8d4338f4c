/*
 * Binds the two-button confirmation dialog layout, giving access to cancel and OK text views, a
 * header and a message label under a RelativeLayout root. inflate builds the tree and calls bind.
 * bind searches btnCancel, btnOK, header and lblMessage in that order, stops at the first missing
 * ID, and throws a NullPointerException with its resource name. It uses the same btnOK, header and
 * lblMessage IDs as the single-button alert dialog binding and adds only btnCancel.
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

public final class ConfirmDialogBinding implements ViewBinding {
   private final RelativeLayout rootView;
   public final TextView btnCancel;
   public final TextView btnOK;
   public final LinearLayout header;
   public final TextView lblMessage;

   private ConfirmDialogBinding(RelativeLayout rootView, TextView btnCancel, TextView btnOK, LinearLayout header, TextView lblMessage) {
      this.rootView = rootView;
      this.btnCancel = btnCancel;
      this.btnOK = btnOK;
      this.header = header;
      this.lblMessage = lblMessage;
   }

   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // Shorthand for a detached inflation with no parent.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attach stays false so the returned view is the dialog root that bind needs. A non-null
      // parent is required when attachToParent is true.
      View root = inflater.inflate(R.layout.confirm_dialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ConfirmDialogBinding bind(@NonNull View rootView) {
      // id is updated before each lookup. For example, with btnCancel and btnOK present but header
      // absent, the message names header and lblMessage is never searched.
      int id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, R.id.btnCancel);
      if (btnCancel != null) {
         id = R.id.btnOK;
         TextView btnOK = ViewBindings.findChildViewById(rootView, R.id.btnOK);
         if (btnOK != null) {
            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, R.id.header);
            if (header != null) {
               id = R.id.lblMessage;
               TextView lblMessage = ViewBindings.findChildViewById(rootView, R.id.lblMessage);
               if (lblMessage != null) {
                  return new ConfirmDialogBinding((RelativeLayout)rootView, btnCancel, btnOK, header, lblMessage);
               }
            }
         }
      }

      // Reached when any lookup returns null; getResourceName converts the stored ID into a
      // readable name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
