/*
 * Binds the fragment_favorite_skin layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind finds the header, the included header and empty-state layouts, and the
 * skins list by id, then stores them in one immutable object. getRoot returns the RelativeLayout
 * the caller puts on screen. bind can also wrap a tree inflated elsewhere, as long as it carries
 * the same ids.
 */
package co.obremex.roblox.skins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.obremex.roblox.skins.R;

public final class FragmentFavoriteSkinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout header;

  /**
   * Stores the nested binding of the included header, so that layout's own children are reached
   * through this object rather than through a raw view.
   */
  @NonNull
  public final LayoutHeaderBinding headerLayout;

  @NonNull
  public final IncludeNoItemLayoutBinding noItemLayout;

  @NonNull
  public final RecyclerView rcvSkins;

  private FragmentFavoriteSkinBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout header, @NonNull LayoutHeaderBinding headerLayout,
      @NonNull IncludeNoItemLayoutBinding noItemLayout, @NonNull RecyclerView rcvSkins) {
    this.rootView = rootView;
    this.header = header;
    this.headerLayout = headerLayout;
    this.noItemLayout = noItemLayout;
    this.rcvSkins = rcvSkins;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteSkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take the parent's layout params without
    // being added to it. The root is added by hand below only on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favorite_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteSkinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_headerLayout = LayoutHeaderBinding.bind(headerLayout);

      id = R.id.noItemLayout;
      View noItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (noItemLayout == null) {
        break missingId;
      }
      // IncludeNoItemLayoutBinding.bind casts the view it receives, so the view with id
      // noItemLayout must be a ConstraintLayout.
      IncludeNoItemLayoutBinding binding_noItemLayout = IncludeNoItemLayoutBinding.bind(noItemLayout);

      id = R.id.rcvSkins;
      RecyclerView rcvSkins = ViewBindings.findChildViewById(rootView, id);
      if (rcvSkins == null) {
        break missingId;
      }

      return new FragmentFavoriteSkinBinding((RelativeLayout) rootView, header, binding_headerLayout,
          binding_noItemLayout, rcvSkins);
    }
    // Only the first missing view in lookup order is reported. getResourceName renders the id as
    // package:type/name, so a missing list gives a message ending in id/rcvSkins.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
