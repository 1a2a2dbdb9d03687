/*
 * Ties a coordinator layout to the ComposeView inside it. inflate builds the layout, adds it to a
 * parent only when asked and passes the root to bind. bind finds the ComposeView and throws if it
 * is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;

public final class ComposeCoordinatorBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ComposeView composeView;

  public ComposeCoordinatorBinding(@NonNull CoordinatorLayout root,
      @NonNull ComposeView composeView) {
    this.root = root;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Inflates R.layout.compose_coordinator, attaching it to parent if attachToParent is set. */
  @NonNull
  public static ComposeCoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets the root get layout params from
    // parent; the add is then done by hand below.
    View root = inflater.inflate(R.layout.compose_coordinator, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an inflated R.layout.compose_coordinator. */
  @NonNull
  public static ComposeCoordinatorBinding bind(@NonNull View rootView) {
    ComposeView composeView = rootView.findViewById(R.id.composeView);
    if (composeView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.composeView));
    }
    // The root must be a CoordinatorLayout, or this cast throws.
    return new ComposeCoordinatorBinding((CoordinatorLayout) rootView, composeView);
  }
}
