/*
 * Binds the fragment_paywall_ui layout. inflate builds the tree, and bind looks up the Adapty
 * paywall view and a footer TextView by id, returning them with the ConstraintLayout root in one
 * immutable object. A missing view stops binding with a NullPointerException that names its id.
 */
package co.obremex.roblox.skins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.obremex.roblox.skins.R;

import com.adapty.ui.AdaptyPaywallView;

public final class FragmentPaywallUiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup casts to the Adapty UI library's AdaptyPaywallView, so the layout must declare that
   * class or a subclass under id paywallView.
   */
  @NonNull
  public final AdaptyPaywallView paywallView;

  @NonNull
  public final TextView tvFooter;

  private FragmentPaywallUiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdaptyPaywallView paywallView, @NonNull TextView tvFooter) {
    this.rootView = rootView;
    this.paywallView = paywallView;
    this.tvFooter = tvFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added to parent here, which needs a non-null parent.
    // When it is false, parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_paywall_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallUiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.paywallView;
      AdaptyPaywallView paywallView = ViewBindings.findChildViewById(rootView, id);
      if (paywallView == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      return new FragmentPaywallUiBinding((ConstraintLayout) rootView, paywallView, tvFooter);
    }
    // If paywallView is missing, the block exits before tvFooter is checked, so the message names
    // only paywallView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
