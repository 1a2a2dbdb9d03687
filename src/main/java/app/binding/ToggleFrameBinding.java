/*
 * Holds a FrameLayout root with a divider view and a toggle button. It has no lookup methods, so
 * callers find both views and pass them to the constructor in divider, toggle order.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ToggleFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final ToggleButton toggleButton;

  public ToggleFrameBinding(@NonNull FrameLayout root, @NonNull View divider,
      @NonNull ToggleButton toggleButton) {
    this.root = root;
    this.divider = divider;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
