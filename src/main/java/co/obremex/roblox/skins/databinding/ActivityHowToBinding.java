/*
 * Wraps the inflated how-to screen layout and holds typed references to its close button and
 * title, so they are looked up only once. Both inflate overloads build the layout and pass its
 * root to bind. bind resolves each required child by ID and throws a NullPointerException naming
 * the first one that is missing. getRoot returns the same ConstraintLayout that bind received.
 */
package co.obremex.roblox.skins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.obremex.roblox.skins.R;

public final class ActivityHowToBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final AppCompatImageView btnClose;
   public final AppCompatTextView title;

   private ActivityHowToBinding(ConstraintLayout rootView, AppCompatImageView btnClose, AppCompatTextView title) {
      this.rootView = rootView;
      this.btnClose = btnClose;
      this.title = title;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityHowToBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and no attachment, so the root has no layout params from a
      // container and is returned detached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityHowToBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attach set to false returns the layout's own root rather than the parent,
      // and that root is what bind must receive; parent only supplies layout params. When
      // attachToParent is true, parent must be non-null or addView throws.
      View root = inflater.inflate(R.layout.activity_how_to, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityHowToBinding bind(@NonNull View rootView) {
      // id always holds the ID being looked up. For example, if btnClose is found but title is
      // not, id already equals R.id.title, so the message names title.
      int id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btnClose);
      if (btnClose != null) {
         id = R.id.title;
         AppCompatTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
         if (title != null) {
            return new ActivityHowToBinding((ConstraintLayout)rootView, btnClose, title);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
