/*
 * Wraps the lounge topic layout, storing its root frame together with the compose view found under
 * R.id.composeView. The constructor is private, so inflate is the only way to get an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;

/**
 * Binding of activity_lounge_topic: a frame holding the compose view the lounge topic screen draws in.
 */
public final class ActivityLoungeTopicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private ActivityLoungeTopicBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoungeTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_lounge_topic, null, false);
    return new ActivityLoungeTopicBinding(root, root.findViewById(R.id.composeView));
  }
}
