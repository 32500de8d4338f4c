/*
 * Gives typed access to the loading screen's splash image, progress bar and text view after the
 * layout is inflated or bound. inflate builds the view tree and hands it to bind. bind checks the
 * three IDs in a fixed order and throws a NullPointerException naming the first ID it cannot find.
 * The root must be a ConstraintLayout for the cast in bind to succeed.
 */
package co.obremex.roblox.skins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.obremex.roblox.skins.R;

public final class ActivityLoadingBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final ImageView SplashScreenImage;
   public final ProgressBar progressBar1;
   public final AppCompatTextView tvAdsWarming;

   private ActivityLoadingBinding(ConstraintLayout rootView, ImageView SplashScreenImage, ProgressBar progressBar1, AppCompatTextView tvAdsWarming) {
      this.rootView = rootView;
      this.SplashScreenImage = SplashScreenImage;
      this.progressBar1 = progressBar1;
      this.tvAdsWarming = tvAdsWarming;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
      // Same as inflating with a null parent and attachToParent false, so the root comes back
      // unattached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attach set to false keeps the returned view as this layout's root, which
      // bind needs; the parent only supplies layout params. parent must be non-null whenever
      // attachToParent is true.
      View root = inflater.inflate(R.layout.activity_loading, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityLoadingBinding bind(@NonNull View rootView) {
      // Each lookup stores its ID in id first, so on failure the message reports exactly the
      // missing one. For example, if progressBar1 is absent, tvAdsWarming is never searched and
      // progressBar1's resource name is reported.
      int id = R.id.SplashScreenImage;
      ImageView SplashScreenImage = ViewBindings.findChildViewById(rootView, R.id.SplashScreenImage);
      if (SplashScreenImage != null) {
         id = R.id.progressBar1;
         ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, R.id.progressBar1);
         if (progressBar1 != null) {
            id = R.id.tvAdsWarming;
            AppCompatTextView tvAdsWarming = ViewBindings.findChildViewById(rootView, R.id.tvAdsWarming);
            if (tvAdsWarming != null) {
               return new ActivityLoadingBinding((ConstraintLayout)rootView, SplashScreenImage, progressBar1, tvAdsWarming);
            }
         }
      }

      // getResourceName turns the numeric ID into its package:type/entry name for the exception
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
