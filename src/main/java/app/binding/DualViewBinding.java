/*
 * Holds a root and one other view, first, as given, and does no lookup; PaneInfoBinding builds one
 * per pane from views it has already found.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DualViewBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final View first;

  public DualViewBinding(@NonNull View root, @NonNull View first) {
    this.root = root;
    this.first = first;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
