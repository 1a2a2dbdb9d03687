/*
 * Holds typed references to the views of one inflated list item. bind looks up the six child views
 * by id under the given root and throws NullPointerException naming the resource of the first
 * missing one. It then casts each view, and the root, to the types the fields declare.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of list_item_customize_area: a frame root holding the padded container with the
 * image, text and service line, and the borders above and below.
 */
public final class CustomizeAreaBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView serviceInfoView;

  @NonNull
  public final View borderTopView;

  @NonNull
  public final View borderBottomView;

  public CustomizeAreaBinding(@NonNull FrameLayout root, @NonNull ConstraintLayout container,
      @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView serviceInfoView,
      @NonNull View borderTopView, @NonNull View borderBottomView) {
    this.root = root;
    this.container = container;
    this.imageView = imageView;
    this.textView = textView;
    this.serviceInfoView = serviceInfoView;
    this.borderTopView = borderTopView;
    this.borderBottomView = borderBottomView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Binds the views of an inflated list_item_customize_area, looked up by their ids. */
  @NonNull
  public static CustomizeAreaBinding bind(@NonNull View rootView) {
    int[] ids = {
        com.m3.app.android.R.id.container, com.m3.app.android.R.id.image_view,
        com.m3.app.android.R.id.text_view, com.m3.app.android.R.id.service_info_view,
        com.m3.app.android.R.id.border_top_view, com.m3.app.android.R.id.border_bottom_view,
    };
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
      // The loop stops at the first missing id, so the message names only that one.
      if (views[i] == null) {
        throw new NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // A view of another type fails its cast with ClassCastException. The two borders are passed as
    // plain View, so any view type fits them.
    return new CustomizeAreaBinding((FrameLayout) rootView, (ConstraintLayout) views[0],
        (ImageView) views[1], (TextView) views[2], (TextView) views[3], views[4], views[5]);
  }
}
