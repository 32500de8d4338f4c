/*
 * Holds typed references to the views of one skin cell. inflate builds item_skin and hands its
 * root to bind, which looks up the image and the four labels by id and throws on the first one
 * absent. The fields are final, so a list holder can keep one binding and set the cell's image and
 * texts through it.
 */
package co.obremex.roblox.skins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.obremex.roblox.skins.R;

/**
 * Binding for one item_skin cell of a skin list: image, name and the three counts.
 */
public final class ItemSkinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSkin;

  @NonNull
  public final TextView lblDownload;

  @NonNull
  public final TextView lblLike;

  @NonNull
  public final TextView lblName;

  @NonNull
  public final TextView lblView;

  private ItemSkinBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSkin, @NonNull TextView lblDownload, @NonNull TextView lblLike, @NonNull TextView lblName, @NonNull TextView lblView) {
    this.rootView = rootView;
    this.imgSkin = imgSkin;
    this.lblDownload = lblDownload;
    this.lblLike = lblLike;
    this.lblName = lblName;
    this.lblView = lblView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root takes its layout parameters, and false stops the
    // inflater from attaching it; attaching happens below, so attachToParent true needs a non-null
    // parent or addView throws.
    View root = inflater.inflate(R.layout.item_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkinBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the id of the first absent view: with
    // lblLike absent, imgSkin and lblDownload are found and the thrown message names lblLike.
    missingId: {
      id = R.id.imgSkin;
      ImageView imgSkin = ViewBindings.findChildViewById(rootView, id);
      if (imgSkin == null) {
        break missingId;
      }

      id = R.id.lblDownload;
      TextView lblDownload = ViewBindings.findChildViewById(rootView, id);
      if (lblDownload == null) {
        break missingId;
      }

      id = R.id.lblLike;
      TextView lblLike = ViewBindings.findChildViewById(rootView, id);
      if (lblLike == null) {
        break missingId;
      }

      id = R.id.lblName;
      TextView lblName = ViewBindings.findChildViewById(rootView, id);
      if (lblName == null) {
        break missingId;
      }

      id = R.id.lblView;
      TextView lblView = ViewBindings.findChildViewById(rootView, id);
      if (lblView == null) {
        break missingId;
      }

      // Reached only when all five views are found; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ItemSkinBinding((LinearLayout) rootView, imgSkin, lblDownload, lblLike, lblName, lblView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
