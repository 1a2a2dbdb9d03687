/*
 * Holds a ConstraintLayout root and its toolbar. bind finds the toolbar by id, throws with the
 * id's name if it is absent, and otherwise wraps both views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Toolbar toolbar;

  public ToolbarLayoutBinding(@NonNull ConstraintLayout root, @NonNull Toolbar toolbar) {
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Binds the toolbar of an inflated toolbar layout, looked up by its id. */
  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    Toolbar toolbar = rootView.findViewById(com.m3.app.android.R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.m3.app.android.R.id.toolbar));
    }
    // The toolbar is checked before the root is cast, so a wrong root type surfaces only as a
    // ClassCastException here.
    return new ToolbarLayoutBinding((ConstraintLayout) rootView, toolbar);
  }
}
