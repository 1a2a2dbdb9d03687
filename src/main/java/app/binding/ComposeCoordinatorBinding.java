package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a coordinator root hosting one ComposeView; getRoot returns the coordinator, not the
 * ComposeView.
 */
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
}
