/*
 * Holds a LinearLayout root with two panes, a ConstraintLayout container, an icon, a title and a
 * subtitle. inflate builds pane_info against the parent, adds it when asked and passes the root to
 * bind. bind finds both panes under the root and wraps each with the view inside it that has the
 * id first. It looks up the remaining views under the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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

  /** Inflates pane_info into parent (attached when attachToParent) and binds its views. */
  @NonNull
  public static PaneInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A null parent combined with attachToParent true throws at addView; with attach false, parent
    // only supplies layout params.
    View root = inflater.inflate(com.m3.app.android.R.layout.pane_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views of an inflated pane_info; each pane holds its separator as `first`. */
  @NonNull
  public static PaneInfoBinding bind(@NonNull View rootView) {
    // If a pane id is absent, its lookup returns null, and that pane's own findViewById below
    // throws NullPointerException.
    View primary = rootView.findViewById(com.m3.app.android.R.id.primary_pane);
    View secondary = rootView.findViewById(com.m3.app.android.R.id.secondary_pane);
    // The same id, first, is looked up inside each pane, so the search is scoped to that pane;
    // searched from the root, it would yield one view for both.
    return new PaneInfoBinding((LinearLayout) rootView,
        new DualViewBinding(primary, primary.findViewById(com.m3.app.android.R.id.first)),
        new DualViewBinding(secondary, secondary.findViewById(com.m3.app.android.R.id.first)),
        rootView.findViewById(com.m3.app.android.R.id.container),
        rootView.findViewById(com.m3.app.android.R.id.icon),
        rootView.findViewById(com.m3.app.android.R.id.title),
        rootView.findViewById(com.m3.app.android.R.id.subtitle));
  }
}
