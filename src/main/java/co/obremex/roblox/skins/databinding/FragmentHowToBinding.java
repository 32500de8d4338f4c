/*
 * Wraps the fragment_how_to layout, which exposes no child views, so the binding holds only its
 * LinearLayoutCompat root. inflate builds the tree and bind casts it.
 */
package co.obremex.roblox.skins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import co.obremex.roblox.skins.R;

public final class FragmentHowToBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private FragmentHowToBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHowToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_how_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowToBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is what stops a null root. Casting null
    // would succeed and leave getRoot returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayoutCompat.
    return new FragmentHowToBinding((LinearLayoutCompat) rootView);
  }
}
