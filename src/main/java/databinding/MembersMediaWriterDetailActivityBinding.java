/*
 * Inflates members_media_writer_detail_activity into a binding holding its root frame and the
 * compose view inside it. The constructor is private and there is no bind method, so inflate is
 * the only way to build one.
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
 * Binding of members_media_writer_detail_activity: a frame holding the compose view the ElvaRex writer detail draws in.
 */
public final class MembersMediaWriterDetailActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private MembersMediaWriterDetailActivityBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersMediaWriterDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no layout params until it is attached. A root that is
    // not a FrameLayout throws ClassCastException.
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.members_media_writer_detail_activity, null, false);
    // The found view is cast to ComposeView here, so a view of another type under that id throws
    // ClassCastException.
    return new MembersMediaWriterDetailActivityBinding(root, root.findViewById(R.id.composeView));
  }
}
