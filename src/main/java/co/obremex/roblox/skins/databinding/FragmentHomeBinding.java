/*
 * Binds the fragment_home layout to typed fields. inflate builds the tree and hands its root to
 * bind, which looks up eleven views by id, wraps the included header in its own binding and
 * returns one immutable object. Every field is set once in the private constructor, so a binding
 * points at the same views for its whole life. Callers read the public fields and display getRoot.
 * bind can also wrap a tree inflated elsewhere, provided it carries the same ids and view types.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.obremex.roblox.skins.R;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final TextView btnMostLike;

  @NonNull
  public final TextView btnNew;

  @NonNull
  public final TextView btnPopular;

  /**
   * Here header is typed as ConstraintLayout, while the other screens' header is a LinearLayout.
   * The lookup casts to this type, so the view with id header in fragment_home must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final LayoutHeaderBinding headerLayout;

  /**
   * The lookup casts to the Material LinearProgressIndicator, so the layout must declare that
   * class or a subclass under id progressBar.
   */
  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final RecyclerView rcvSkins;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LinearLayout tabLayout;

  /**
   * Typed as plain View, so callers get only View methods unless they cast it themselves.
   */
  @NonNull
  public final View view;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDownload,
      @NonNull TextView btnMostLike, @NonNull TextView btnNew, @NonNull TextView btnPopular,
      @NonNull ConstraintLayout header, @NonNull LayoutHeaderBinding headerLayout,
      @NonNull LinearProgressIndicator progressBar, @NonNull RecyclerView rcvSkins,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LinearLayout tabLayout,
      @NonNull View view) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnMostLike = btnMostLike;
    this.btnNew = btnNew;
    this.btnPopular = btnPopular;
    this.header = header;
    this.headerLayout = headerLayout;
    this.progressBar = progressBar;
    this.rcvSkins = rcvSkins;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching happens below when attachToParent is
    // true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnDownload;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnMostLike;
      TextView btnMostLike = ViewBindings.findChildViewById(rootView, id);
      if (btnMostLike == null) {
        break missingId;
      }

      id = R.id.btnNew;
      TextView btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.btnPopular;
      TextView btnPopular = ViewBindings.findChildViewById(rootView, id);
      if (btnPopular == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The raw header view is dropped after this step; only its binding goes into the result.
      LayoutHeaderBinding binding_headerLayout = LayoutHeaderBinding.bind(headerLayout);

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcvSkins;
      RecyclerView rcvSkins = ViewBindings.findChildViewById(rootView, id);
      if (rcvSkins == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast needs the layout's root to be a
      // RelativeLayout, or a ClassCastException follows.
      return new FragmentHomeBinding((RelativeLayout) rootView, btnDownload, btnMostLike, btnNew,
          btnPopular, header, binding_headerLayout, progressBar, rcvSkins, swipeRefreshLayout,
          tabLayout, view);
    }
    // For example, if btnNew and tabLayout are both missing, id still holds btnNew because the
    // block exits at the first failure. getResourceName then renders it as package:type/name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
