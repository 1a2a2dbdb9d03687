/*
 * Wraps a layout whose root is a LinearLayout and exposes that root and its button. bind finds the
 * button under the root, throws when it is absent, then builds the holder from the two views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ButtonLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button button;

  public ButtonLayoutBinding(@NonNull LinearLayout root, @NonNull Button button) {
    this.root = root;
    this.button = button;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Binds the views of an inflated layout, looked up by their ids. */
  @NonNull
  public static ButtonLayoutBinding bind(@NonNull View rootView) {
    Button button = rootView.findViewById(com.m3.app.android.R.id.button);
    // A missing button fails here, with the id's resource name in the message.
    if (button == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.m3.app.android.R.id.button));
    }
    // Throws ClassCastException when the root is not a LinearLayout.
    return new ButtonLayoutBinding((LinearLayout) rootView, button);
  }
}
