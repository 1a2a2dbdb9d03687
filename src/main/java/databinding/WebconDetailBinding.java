/*
 * Inflates webcon_detail and keeps its root frame and the compose view inside it. inflate is the
 * only factory, since the constructor is private and there is no bind method.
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
 * Binding of webcon_detail: a frame holding the compose view the Telvanor detail screen draws in.
 */
public final class WebconDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private WebconDetailBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebconDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the frame gets its layout params only when the caller attaches it.
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.webcon_detail, null, false);
    // A view under composeView's id that is not a ComposeView throws ClassCastException at this
    // call.
    return new WebconDetailBinding(root, root.findViewById(R.id.composeView));
  }
}
