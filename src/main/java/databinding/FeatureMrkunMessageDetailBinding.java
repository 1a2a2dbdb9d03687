package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;

/**
 * Binding of R.layout.feature_mrkun_message_detail: the message detail's frame hosting its one ComposeView (a page's full-screen video is laid over it).
 */
public final class FeatureMrkunMessageDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ComposeView composeContainer;

  public FeatureMrkunMessageDetailBinding(@NonNull FrameLayout root, @NonNull ComposeView composeContainer) {
    this.root = root;
    this.composeContainer = composeContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Inflates R.layout.feature_mrkun_message_detail without attaching it to a parent. */
  @NonNull
  public static FeatureMrkunMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.feature_mrkun_message_detail, null, false));
  }

  /** Binds an inflated R.layout.feature_mrkun_message_detail. */
  @NonNull
  public static FeatureMrkunMessageDetailBinding bind(@NonNull View rootView) {
    ComposeView composeContainer = rootView.findViewById(R.id.compose_container);
    if (composeContainer == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.compose_container));
    }
    return new FeatureMrkunMessageDetailBinding((FrameLayout) rootView, composeContainer);
  }
}
