/*
 * Holds a horizontal scroll view root and the LinearLayout of items inside it; it has no bind
 * method, so the caller supplies both views, and getRoot returns the scroll view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ui.BindingHolder;

public final class HorizontalScrollBinding implements BindingHolder {
  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout itemsLayout;

  public HorizontalScrollBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout itemsLayout) {
    this.rootView = rootView;
    this.itemsLayout = itemsLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
