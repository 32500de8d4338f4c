/*
 * Binds the main screen layout and exposes its banner container and the custom
 * BottomNavigationCircles view as public final fields. Callers either inflate the layout, which
 * passes the new root to bind, or call bind on a root they already have. bind looks up
 * bannerContainer and then bottom_navigatin_view, and throws a NullPointerException with the
 * missing ID's name if either is absent.
 */
package co.obremex.roblox.skins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.obremex.roblox.skins.R;
import co.obremex.roblox.skins.view.customize.BottomNavigationCircles;

public final class ActivityMainBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final LinearLayoutCompat bannerContainer;
   public final BottomNavigationCircles bottomNavigatinView;

   private ActivityMainBinding(ConstraintLayout rootView, LinearLayoutCompat bannerContainer, BottomNavigationCircles bottomNavigatinView) {
      this.rootView = rootView;
      this.bannerContainer = bannerContainer;
      this.bottomNavigatinView = bottomNavigatinView;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attach is always false here, so inflate returns the layout's root instead of parent and
      // bind gets the right view. Attachment happens afterwards through addView, which needs a
      // non-null parent.
      View root = inflater.inflate(R.layout.activity_main, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityMainBinding bind(@NonNull View rootView) {
      int id = R.id.bannerContainer;
      LinearLayoutCompat bannerContainer = ViewBindings.findChildViewById(rootView, R.id.bannerContainer);
      if (bannerContainer != null) {
         id = R.id.bottom_navigatin_view;
         // The generic result of findChildViewById is assigned to BottomNavigationCircles, so a
         // different view class under this ID would cause a ClassCastException rather than a null.
         BottomNavigationCircles bottomNavigatinView = ViewBindings.findChildViewById(rootView, R.id.bottom_navigatin_view);
         if (bottomNavigatinView != null) {
            // The cast assumes the layout's top element is a ConstraintLayout.
            return new ActivityMainBinding((ConstraintLayout)rootView, bannerContainer, bottomNavigatinView);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
