package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;

/**
 * Binding of one_point_detail_detail_activity: a frame holding the compose view the one-point detail draws in; a page's full-screen video is added over it.
 */
public final class OnePointDetailDetailRouter implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private OnePointDetailDetailRouter(@NonNull FrameLayout rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnePointDetailDetailRouter inflate(@NonNull LayoutInflater inflater) {
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.one_point_detail_detail_activity, null, false);
    return new OnePointDetailDetailRouter(root, root.findViewById(R.id.composeView));
  }
}
