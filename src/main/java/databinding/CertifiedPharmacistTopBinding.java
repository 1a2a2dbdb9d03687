/*
 * Binds the certified pharmacist top layout. inflate builds it under an optional parent, casts the
 * root to CoordinatorLayout and looks up the ComposeView; the private constructor leaves inflate
 * as the single entry point.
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
 * Binding of certified_pharmacist_top: a coordinator layout (where error snackbars show) holding
 * the compose view a top tab draws in.
 */
public final class CertifiedPharmacistTopBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private CertifiedPharmacistTopBinding(@NonNull CoordinatorLayout rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertifiedPharmacistTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the call returns the layout's root itself; with true it would
    // return parent, and the cast below would apply to that instead.
    View root = inflater.inflate(R.layout.certified_pharmacist_top, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return new CertifiedPharmacistTopBinding((CoordinatorLayout) root, root.findViewById(R.id.composeView));
  }
}
