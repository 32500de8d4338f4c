/*
 * Binds the fragment_setting layout to typed fields. inflate builds the tree, and bind looks up
 * ten views by id: eight TextViews, a LinearLayout header and the included header layout, which it
 * wraps in its own binding. The result is immutable and keeps the RelativeLayout root that getRoot
 * returns. If any id is absent, binding stops at the first one in lookup order and throws a
 * NullPointerException naming it.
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

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed TextView like the seven btn fields. The lookup casts to TextView, so each of these ids
   * must resolve to a TextView or a subclass in fragment_setting.
   */
  @NonNull
  public final TextView addonsItem;

  @NonNull
  public final TextView btnHowTo;

  @NonNull
  public final TextView btnInvite;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView btnRemoveAds;

  @NonNull
  public final TextView btnReport;

  @NonNull
  public final TextView btnReviewApp;

  @NonNull
  public final TextView btnSendFeedBack;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LayoutHeaderBinding headerLayout;

  private FragmentSettingBinding(@NonNull RelativeLayout rootView, @NonNull TextView addonsItem,
      @NonNull TextView btnHowTo, @NonNull TextView btnInvite, @NonNull TextView btnMore,
      @NonNull TextView btnRemoveAds, @NonNull TextView btnReport, @NonNull TextView btnReviewApp,
      @NonNull TextView btnSendFeedBack, @NonNull LinearLayout header,
      @NonNull LayoutHeaderBinding headerLayout) {
    this.rootView = rootView;
    this.addonsItem = addonsItem;
    this.btnHowTo = btnHowTo;
    this.btnInvite = btnInvite;
    this.btnMore = btnMore;
    this.btnRemoveAds = btnRemoveAds;
    this.btnReport = btnReport;
    this.btnReviewApp = btnReviewApp;
    this.btnSendFeedBack = btnSendFeedBack;
    this.header = header;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only provides layout params. The root is added by hand below
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run alphabetically by id name, and this order decides which id a failure
    // reports.
    missingId: {
      id = R.id.addonsItem;
      TextView addonsItem = ViewBindings.findChildViewById(rootView, id);
      if (addonsItem == null) {
        break missingId;
      }

      id = R.id.btnHowTo;
      TextView btnHowTo = ViewBindings.findChildViewById(rootView, id);
      if (btnHowTo == null) {
        break missingId;
      }

      id = R.id.btnInvite;
      TextView btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.btnMore;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnRemoveAds;
      TextView btnRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAds == null) {
        break missingId;
      }

      id = R.id.btnReport;
      TextView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnReviewApp;
      TextView btnReviewApp = ViewBindings.findChildViewById(rootView, id);
      if (btnReviewApp == null) {
        break missingId;
      }

      id = R.id.btnSendFeedBack;
      TextView btnSendFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFeedBack == null) {
        break missingId;
      }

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
      // Built only after every earlier lookup has passed, so a missing TextView ends binding
      // before any nested binding is created.
      LayoutHeaderBinding binding_headerLayout = LayoutHeaderBinding.bind(headerLayout);

      // Ten looked-up views plus the root go into the constructor. The cast requires the inflated
      // root to be a RelativeLayout.
      return new FragmentSettingBinding((RelativeLayout) rootView, addonsItem, btnHowTo, btnInvite,
          btnMore, btnRemoveAds, btnReport, btnReviewApp, btnSendFeedBack, header,
          binding_headerLayout);
    }
    // For example, if btnInvite and btnMore are both absent, the block exits at btnInvite. Only
    // that name appears, rendered by getResourceName as package:id/btnInvite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
