/*
 * Binds the item_my_skin layout. inflate builds the tree, and bind looks up a remove TextView, an
 * AppCompatImageView and a name TextView by id, returning them with the ConstraintLayout root in
 * one immutable object. Each inflate call builds a fresh tree, so every instance refers to its own
 * set of views.
 */
package co.obremex.roblox.skins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.obremex.roblox.skins.R;

public final class ItemMySkinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRemove;

  /**
   * The lookup casts to this type, so the view with id imgSkin must be an AppCompatImageView or a
   * subclass.
   */
  @NonNull
  public final AppCompatImageView imgSkin;

  @NonNull
  public final TextView lblName;

  private ItemMySkinBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRemove,
      @NonNull AppCompatImageView imgSkin, @NonNull TextView lblName) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.imgSkin = imgSkin;
    this.lblName = lblName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMySkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMySkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root gets parent's layout params but is not added, leaving
    // placement to the caller. With true, the root is added here, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_my_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMySkinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnRemove;
      TextView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.imgSkin;
      AppCompatImageView imgSkin = ViewBindings.findChildViewById(rootView, id);
      if (imgSkin == null) {
        break missingId;
      }

      id = R.id.lblName;
      TextView lblName = ViewBindings.findChildViewById(rootView, id);
      if (lblName == null) {
        break missingId;
      }

      return new ItemMySkinBinding((ConstraintLayout) rootView, btnRemove, imgSkin, lblName);
    }
    // If imgSkin is missing, btnRemove has already passed and lblName is never checked, so the
    // message ends with id/imgSkin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
