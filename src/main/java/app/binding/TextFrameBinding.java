/*
 * Holds a FrameLayout root and its text view. bind finds text_view under the root, throws naming
 * the id when it is missing, then builds the holder.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView textView;

  public TextFrameBinding(@NonNull FrameLayout root, @NonNull TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Binds the views of an inflated layout, looked up by their ids. */
  @NonNull
  public static TextFrameBinding bind(@NonNull View rootView) {
    TextView textView = rootView.findViewById(com.m3.app.android.R.id.text_view);
    if (textView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.m3.app.android.R.id.text_view));
    }
    // A root of any type other than FrameLayout fails this cast, which is the only difference from
    // TextConstraintBinding's bind.
    return new TextFrameBinding((FrameLayout) rootView, textView);
  }
}
