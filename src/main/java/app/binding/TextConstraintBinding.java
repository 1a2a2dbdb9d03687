/*
 * Holds a ConstraintLayout root and its text view. bind finds the view under the id text_view,
 * throws with that id's name when it is absent, and otherwise builds the holder.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextConstraintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textView;

  public TextConstraintBinding(@NonNull ConstraintLayout root, @NonNull TextView textView) {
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
  public static TextConstraintBinding bind(@NonNull View rootView) {
    TextView textView = rootView.findViewById(com.m3.app.android.R.id.text_view);
    if (textView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.m3.app.android.R.id.text_view));
    }
    // TextFrameBinding binds the same id; this root cast is what limits this class to layouts
    // rooted in a ConstraintLayout.
    return new TextConstraintBinding((ConstraintLayout) rootView, textView);
  }
}
