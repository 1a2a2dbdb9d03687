/*
 * Holds a ConstraintLayout root with a title, an icon and a subtitle. inflate does all the work:
 * it builds icon_text against the parent, adds it when asked and looks up the three children
 * itself, with no separate bind step.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitleText;

  public IconTextBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
      @NonNull ImageView icon, @NonNull TextView subtitleText) {
    this.root = root;
    this.titleText = titleText;
    this.icon = icon;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Inflates icon_text into parent (attached when attachToParent) and binds its views. */
  @NonNull
  public static IconTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attaching here still lets parent supply layout params; a null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(com.m3.app.android.R.layout.icon_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups are passed straight through without checks, in title, icon, subtitle order to
    // match the constructor.
    return new IconTextBinding((ConstraintLayout) root,
        root.findViewById(com.m3.app.android.R.id.title_text),
        root.findViewById(com.m3.app.android.R.id.icon),
        root.findViewById(com.m3.app.android.R.id.subtitle_text));
  }
}
