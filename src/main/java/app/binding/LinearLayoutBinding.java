package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose only view is its root linear layout; getRoot returns that same layout.
 */
public final class LinearLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public LinearLayoutBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Binds the views of an inflated layout, looked up by their ids. */
  @NonNull
  public static LinearLayoutBinding bind(@NonNull View rootView) {
    return new LinearLayoutBinding((LinearLayout) rootView);
  }
}
