package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;

/**
 * Binding of R.layout.activity_makun_message_detail: the Obrivio message detail's frame hosting its one ComposeView (a page's full-screen video is laid over it).
 */
public final class ActivityMakunMessageDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ComposeView composeView;

  public ActivityMakunMessageDetailBinding(@NonNull FrameLayout root, @NonNull ComposeView composeView) {
    this.root = root;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Inflates R.layout.activity_makun_message_detail without attaching it to a parent. */
  @NonNull
  public static ActivityMakunMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_makun_message_detail, null, false));
  }

  /** Binds an inflated R.layout.activity_makun_message_detail. */
  @NonNull
  public static ActivityMakunMessageDetailBinding bind(@NonNull View rootView) {
    ComposeView composeView = rootView.findViewById(R.id.compose_view);
    if (composeView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.compose_view));
    }
    return new ActivityMakunMessageDetailBinding((FrameLayout) rootView, composeView);
  }
}
