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
 * The lounge terms of service and nickname registration screens: a coordinator root (which hosts
 * their snackbars) holding one ComposeView.
 */
public final class LoungeTermsOfServiceBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ComposeView composeView;

  public LoungeTermsOfServiceBinding(@NonNull CoordinatorLayout root,
      @NonNull ComposeView composeView) {
    this.root = root;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Inflates R.layout.lounge_terms_of_service with no parent. */
  @NonNull
  public static LoungeTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates R.layout.lounge_terms_of_service, attaching it to parent if attachToParent is set. */
  @NonNull
  public static LoungeTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lounge_terms_of_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an inflated R.layout.lounge_terms_of_service. */
  @NonNull
  public static LoungeTermsOfServiceBinding bind(@NonNull View rootView) {
    ComposeView composeView = rootView.findViewById(R.id.composeView);
    if (composeView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.composeView));
    }
    return new LoungeTermsOfServiceBinding((CoordinatorLayout) rootView, composeView);
  }
}
