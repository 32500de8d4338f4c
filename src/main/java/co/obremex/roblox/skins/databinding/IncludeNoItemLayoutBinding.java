/*
 * Wraps the include_no_item_layout tree, whose ConstraintLayout root the binding exposes twice:
 * privately as rootView for getRoot and publicly as noItemLayout. bind performs no child lookups;
 * it only checks for null and casts.
 */
package co.obremex.roblox.skins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.obremex.roblox.skins.R;

public final class IncludeNoItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout noItemLayout;

  private IncludeNoItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout noItemLayout) {
    this.rootView = rootView;
    this.noItemLayout = noItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_no_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNoItemLayoutBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently and leave two null fields, so a null root is rejected
    // here instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout rootView_ = (ConstraintLayout) rootView;
    // This is the same object as rootView_, cast a second time. A root that is not a
    // ConstraintLayout already fails on the line above with ClassCastException.
    ConstraintLayout noItemLayout = (ConstraintLayout) rootView;

    return new IncludeNoItemLayoutBinding(rootView_, noItemLayout);
  }
}
