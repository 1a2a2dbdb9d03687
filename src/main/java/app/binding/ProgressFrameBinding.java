/*
 * Holds a FrameLayout root with a progress bar and a second FrameLayout for content. It offers no
 * inflate or bind, so callers must find the views and pass them to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProgressFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout contentFrame;

  public ProgressFrameBinding(@NonNull FrameLayout root, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout contentFrame) {
    this.root = root;
    this.progressBar = progressBar;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
