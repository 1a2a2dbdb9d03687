package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;

/**
 * Binding of members_media_detail: a frame holding the compose view the ElvaRex article detail draws in; a page's full-screen video is added over it.
 */
public final class MembersMediaDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private MembersMediaDetailBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersMediaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.members_media_detail, null, false);
    return new MembersMediaDetailBinding(root, root.findViewById(R.id.composeView));
  }
}
