/*
 * Binds the fragment_search layout to typed fields. inflate builds the tree, and bind looks up
 * nine views by id, wrapping the included header and empty-state layouts in their own bindings. It
 * then returns one immutable object with the RelativeLayout root. Lookups run in a fixed order,
 * and the first view not found ends binding with a NullPointerException naming its id.
 */
package co.obremex.roblox.skins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.obremex.roblox.skins.R;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LayoutHeaderBinding headerLayout;

  /**
   * Holds the empty-state binding, whose two fields reference the same ConstraintLayout.
   */
  @NonNull
  public final IncludeNoItemLayoutBinding noItemLayout;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final RecyclerView rcvSkins;

  @NonNull
  public final ImageView searchCloseIcon;

  /**
   * Typed as EditText, so callers can read the entered text and add text listeners without
   * casting.
   */
  @NonNull
  public final EditText searchEdt;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView textHint;

  private FragmentSearchBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout header,
      @NonNull LayoutHeaderBinding headerLayout, @NonNull IncludeNoItemLayoutBinding noItemLayout,
      @NonNull LinearProgressIndicator progressBar, @NonNull RecyclerView rcvSkins,
      @NonNull ImageView searchCloseIcon, @NonNull EditText searchEdt, @NonNull ImageView searchIcon,
      @NonNull TextView textHint) {
    this.rootView = rootView;
    this.header = header;
    this.headerLayout = headerLayout;
    this.noItemLayout = noItemLayout;
    this.progressBar = progressBar;
    this.rcvSkins = rcvSkins;
    this.searchCloseIcon = searchCloseIcon;
    this.searchEdt = searchEdt;
    this.searchIcon = searchIcon;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent supplies layout params only. With attachToParent true the root is added below,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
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
      // Only the nested binding is kept; the raw include root is not stored in the result.
      LayoutHeaderBinding binding_headerLayout = LayoutHeaderBinding.bind(headerLayout);

      id = R.id.noItemLayout;
      View noItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (noItemLayout == null) {
        break missingId;
      }
      // IncludeNoItemLayoutBinding.bind casts the found view, so the view with id noItemLayout
      // must be a ConstraintLayout.
      IncludeNoItemLayoutBinding binding_noItemLayout = IncludeNoItemLayoutBinding.bind(noItemLayout);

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

      id = R.id.searchCloseIcon;
      ImageView searchCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchCloseIcon == null) {
        break missingId;
      }

      id = R.id.searchEdt;
      EditText searchEdt = ViewBindings.findChildViewById(rootView, id);
      if (searchEdt == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.textHint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // Reached only once all nine lookups return non-null. The root must be a RelativeLayout for
      // the cast to succeed.
      return new FragmentSearchBinding((RelativeLayout) rootView, header, binding_headerLayout,
          binding_noItemLayout, progressBar, rcvSkins, searchCloseIcon, searchEdt, searchIcon,
          textHint);
    }
    // For example, with searchEdt missing, the checks from header through searchCloseIcon pass and
    // the block exits at searchEdt. The message ends with id/searchEdt, and searchIcon and
    // textHint are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
