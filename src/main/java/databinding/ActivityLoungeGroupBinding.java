/*
 * Gives the lounge group screen typed access to its layout. Both inflate overloads create the view
 * tree, optionally attaching it, and then go through bind, which finds the ComposeView and wraps
 * both views. Because every path ends in bind, the missing-view check runs for each binding made.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;

/**
 * The lounge group screen: a coordinator root (which hosts its snackbars) holding one
 * ComposeView.
 */
public final class ActivityLoungeGroupBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ComposeView composeView;

  public ActivityLoungeGroupBinding(@NonNull CoordinatorLayout root,
      @NonNull ComposeView composeView) {
    this.root = root;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Inflates R.layout.activity_lounge_group with no parent. */
  @NonNull
  public static ActivityLoungeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates R.layout.activity_lounge_group, attaching it to parent if attachToParent is set. */
  @NonNull
  public static ActivityLoungeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand afterwards, so root is always
    // the layout's own root rather than the parent; parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_lounge_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an inflated R.layout.activity_lounge_group. */
  @NonNull
  public static ActivityLoungeGroupBinding bind(@NonNull View rootView) {
    ComposeView composeView = rootView.findViewById(R.id.composeView);
    // A layout without R.id.composeView fails here at once, naming the resource, rather than later
    // as a null field.
    if (composeView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.composeView));
    }
    // The cast requires the layout's root to be a CoordinatorLayout; any other root throws
    // ClassCastException.
    return new ActivityLoungeGroupBinding((CoordinatorLayout) rootView, composeView);
  }
}
