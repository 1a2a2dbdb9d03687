package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a linear layout root, two nested DualViewBinding panes and a constraint container with an
 * icon, title and subtitle.
 */
public final class PaneInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final DualViewBinding primaryPane;

  @NonNull
  public final DualViewBinding secondaryPane;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * The two pane bindings share a type, as do title and subtitle, so argument order decides which
   * view each field refers to.
   */
  public PaneInfoBinding(@NonNull LinearLayout root,
      @NonNull DualViewBinding primaryPane, @NonNull DualViewBinding secondaryPane,
      @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull TextView title,
      @NonNull TextView subtitle) {
    this.root = root;
    this.primaryPane = primaryPane;
    this.secondaryPane = secondaryPane;
    this.container = container;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
