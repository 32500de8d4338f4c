/*
 * Binds the skin view screen by resolving seven children of the root. One of them is an included
 * layout, which is wrapped in its own nested LayoutBottomSkinViewBinding. inflate creates the view
 * tree and passes it to bind. bind checks the IDs one after another in a fixed order, stops at the
 * first absent one, and throws a NullPointerException with that ID's resource name. The nested
 * binding is created as soon as its container view is found, before the remaining IDs are checked,
 * so on success every field is non-null.
 */
package co.obremex.roblox.skins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.obremex.roblox.skins.R;

public final class ActivitySkinViewBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final AppCompatImageView backIcon;
   public final LinearLayoutCompat bannerContainer;
   public final LinearLayoutCompat bottomLayout;
   /**
    * Holds a binding, not a view: it is built from the view found under bottom_skin_view_layout,
    * and that layout's children are reached through this object.
    */
   public final LayoutBottomSkinViewBinding bottomSkinViewLayout;
   public final ConstraintLayout btnBack;
   public final FrameLayout frame;
   public final ConstraintLayout headerLayout;

   private ActivitySkinViewBinding(ConstraintLayout rootView, AppCompatImageView backIcon, LinearLayoutCompat bannerContainer, LinearLayoutCompat bottomLayout, LayoutBottomSkinViewBinding bottomSkinViewLayout, ConstraintLayout btnBack, FrameLayout frame, ConstraintLayout headerLayout) {
      this.rootView = rootView;
      this.backIcon = backIcon;
      this.bannerContainer = bannerContainer;
      this.bottomLayout = bottomLayout;
      this.bottomSkinViewLayout = bottomSkinViewLayout;
      this.btnBack = btnBack;
      this.frame = frame;
      this.headerLayout = headerLayout;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivitySkinViewBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivitySkinViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates with attach set to false so the returned view is this layout's root, which bind
      // expects. parent, when given, only supplies layout params, and it must be non-null if
      // attachToParent is true.
      View root = inflater.inflate(R.layout.activity_skin_view, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivitySkinViewBinding bind(@NonNull View rootView) {
      // id tracks the lookup in progress. For example, if backIcon, bannerContainer and
      // bottomLayout are found but bottom_skin_view_layout is not, the message names
      // bottom_skin_view_layout and the later IDs are never searched.
      int id = R.id.backIcon;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, R.id.backIcon);
      if (backIcon != null) {
         id = R.id.bannerContainer;
         LinearLayoutCompat bannerContainer = ViewBindings.findChildViewById(rootView, R.id.bannerContainer);
         if (bannerContainer != null) {
            id = R.id.bottomLayout;
            LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottomLayout);
            if (bottomLayout != null) {
               id = R.id.bottom_skin_view_layout;
               // Looked up as a plain View because it is the root of an included layout. It is
               // then handed to LayoutBottomSkinViewBinding.bind to produce the nested binding.
               View bottomSkinViewLayout = ViewBindings.findChildViewById(rootView, R.id.bottom_skin_view_layout);
               if (bottomSkinViewLayout != null) {
                  LayoutBottomSkinViewBinding bottomSkinViewLayoutBinding = LayoutBottomSkinViewBinding.bind(bottomSkinViewLayout);
                  id = R.id.btnBack;
                  ConstraintLayout btnBack = ViewBindings.findChildViewById(rootView, R.id.btnBack);
                  if (btnBack != null) {
                     id = R.id.frame;
                     FrameLayout frame = ViewBindings.findChildViewById(rootView, R.id.frame);
                     if (frame != null) {
                        id = R.id.headerLayout;
                        ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.headerLayout);
                        if (headerLayout != null) {
                           // Reached only when all seven lookups succeed. The root cast requires
                           // the layout's top element to be a ConstraintLayout.
                           return new ActivitySkinViewBinding((ConstraintLayout)rootView, backIcon, bannerContainer, bottomLayout, bottomSkinViewLayoutBinding, btnBack, frame, headerLayout);
                        }
                     }
                  }
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
