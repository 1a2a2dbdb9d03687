/*
 * Holds a ConstraintLayout root and its image view. bind finds the image view by id, stops with an
 * exception naming the id when it is absent, and otherwise builds the holder.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageConstraintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imageView;

  public ImageConstraintBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageView) {
    this.root = root;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Binds the views of an inflated layout, looked up by their ids. */
  @NonNull
  public static ImageConstraintBinding bind(@NonNull View rootView) {
    ImageView imageView = rootView.findViewById(com.m3.app.android.R.id.image_view);
    if (imageView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.m3.app.android.R.id.image_view));
    }
    // The root is cast here, so a root that is not a ConstraintLayout throws ClassCastException
    // only after the image check has passed.
    return new ImageConstraintBinding((ConstraintLayout) rootView, imageView);
  }
}
