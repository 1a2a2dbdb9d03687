/*
 * Gives typed access to R.layout.dorranex_mr_message_list. inflate and bind look up the view with
 * id content once, stop with an error if it is missing, and keep the root as a FrameLayout.
 * Callers then set Compose content on content and attach getRoot() to the screen.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;

/**
 * Binding of R.layout.dorranex_mr_message_list: a frame hosting the screen's one ComposeView.
 */
public final class DorranexMrMessageListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ComposeView content;

  public DorranexMrMessageListBinding(@NonNull FrameLayout root, @NonNull ComposeView content) {
    this.root = root;
    this.content = content;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Inflates R.layout.dorranex_mr_message_list without attaching it to a parent. */
  @NonNull
  public static DorranexMrMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root gets no layout params from a parent, and the caller attaches
    // it itself.
    return bind(inflater.inflate(R.layout.dorranex_mr_message_list, null, false));
  }

  /** Binds an inflated R.layout.dorranex_mr_message_list. */
  @NonNull
  public static DorranexMrMessageListBinding bind(@NonNull View rootView) {
    ComposeView content = rootView.findViewById(R.id.content);
    // A layout without the content view throws here with the id's resource name, so a binding is
    // never returned with content null.
    if (content == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.content));
    }
    // The cast requires the layout's root to be a FrameLayout; any other root type throws
    // ClassCastException.
    return new DorranexMrMessageListBinding((FrameLayout) rootView, content);
  }
}
