/*
 * Gives typed access to the views of the lounge group join request layout. Both inflate overloads
 * end in bind, which looks up the one ComposeView and throws with the view's resource name if it
 * is absent. Only after that lookup succeeds is the binding built around the CoordinatorLayout
 * root.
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
 * The lounge group join request screen: a coordinator root (which hosts its snackbars) holding one
 * ComposeView.
 */
public final class ActivityLoungeGroupJoinRequestBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ComposeView composeJoinRequestScreen;

  public ActivityLoungeGroupJoinRequestBinding(@NonNull CoordinatorLayout root,
      @NonNull ComposeView composeJoinRequestScreen) {
    this.root = root;
    this.composeJoinRequestScreen = composeJoinRequestScreen;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Inflates R.layout.activity_lounge_group_join_request with no parent. */
  @NonNull
  public static ActivityLoungeGroupJoinRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates R.layout.activity_lounge_group_join_request, attaching it to parent if attachToParent is set. */
  @NonNull
  public static ActivityLoungeGroupJoinRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added afterwards. This way the call
    // returns the layout's own root rather than parent, and that root is what bind casts to
    // CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_lounge_group_join_request, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here;
      // the no-parent overload avoids this by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an inflated R.layout.activity_lounge_group_join_request. */
  @NonNull
  public static ActivityLoungeGroupJoinRequestBinding bind(@NonNull View rootView) {
    ComposeView composeJoinRequestScreen = rootView.findViewById(R.id.composeJoinRequestScreen);
    if (composeJoinRequestScreen == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.composeJoinRequestScreen));
    }
    return new ActivityLoungeGroupJoinRequestBinding((CoordinatorLayout) rootView, composeJoinRequestScreen);
  }
}
