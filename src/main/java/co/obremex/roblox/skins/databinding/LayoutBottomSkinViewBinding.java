/*
 * Holds typed references to the preview's bottom panel: the skin name and type labels, the four
 * body buttons, the like image and the download label. inflate builds layout_bottom_skin_view and
 * passes its root to bind, which finds the eight views by id in a fixed order and throws on the
 * first one absent. The fields are final, so one binding stays tied to one inflated panel.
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
 * Binding for layout_bottom_skin_view: the preview's name and type labels, body buttons, like and download.
 */
public final class LayoutBottomSkinViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDownload;

  /**
   * btnLike is an ImageView while every other button here is a TextView, so it shows an image
   * rather than text.
   */
  @NonNull
  public final ImageView btnLike;

  @NonNull
  public final TextView btnMan;

  @NonNull
  public final TextView btnRocky;

  @NonNull
  public final TextView btnRounded;

  @NonNull
  public final TextView btnWoman;

  @NonNull
  public final TextView skinType;

  @NonNull
  public final TextView skinname;

  private LayoutBottomSkinViewBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDownload, @NonNull ImageView btnLike, @NonNull TextView btnMan, @NonNull TextView btnRocky, @NonNull TextView btnRounded, @NonNull TextView btnWoman, @NonNull TextView skinType, @NonNull TextView skinname) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnLike = btnLike;
    this.btnMan = btnMan;
    this.btnRocky = btnRocky;
    this.btnRounded = btnRounded;
    this.btnWoman = btnWoman;
    this.skinType = skinType;
    this.skinname = skinname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSkinViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSkinViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters and false keeps the inflater from attaching; the
    // code below attaches, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_skin_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSkinViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it names the view not found: with btnRocky
    // absent, btnDownload, btnLike and btnMan are found, the error names btnRocky, and later views
    // are not searched.
    missingId: {
      id = R.id.btnDownload;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnLike;
      ImageView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnMan;
      TextView btnMan = ViewBindings.findChildViewById(rootView, id);
      if (btnMan == null) {
        break missingId;
      }

      id = R.id.btnRocky;
      TextView btnRocky = ViewBindings.findChildViewById(rootView, id);
      if (btnRocky == null) {
        break missingId;
      }

      id = R.id.btnRounded;
      TextView btnRounded = ViewBindings.findChildViewById(rootView, id);
      if (btnRounded == null) {
        break missingId;
      }

      id = R.id.btnWoman;
      TextView btnWoman = ViewBindings.findChildViewById(rootView, id);
      if (btnWoman == null) {
        break missingId;
      }

      id = R.id.skinType;
      TextView skinType = ViewBindings.findChildViewById(rootView, id);
      if (skinType == null) {
        break missingId;
      }

      id = R.id.skinname;
      TextView skinname = ViewBindings.findChildViewById(rootView, id);
      if (skinname == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new LayoutBottomSkinViewBinding((LinearLayout) rootView, btnDownload, btnLike, btnMan, btnRocky, btnRounded, btnWoman, skinType, skinname);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and the
    // failure surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
