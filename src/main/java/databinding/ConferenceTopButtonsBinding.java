/*
 * Binds the row holding the disease and search buttons. inflate builds the layout under an
 * optional parent and passes the root to bind. bind looks up each button by id and throws with the
 * resource name of the first one missing before any binding is created.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.R;

/** The disease-setting and search buttons above the conference list. */
public final class ConferenceTopButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button diseaseButton;

  @NonNull
  public final Button searchButton;

  public ConferenceTopButtonsBinding(@NonNull LinearLayout root, @NonNull Button diseaseButton, @NonNull Button searchButton) {
    this.root = root;
    this.diseaseButton = diseaseButton;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Inflates R.layout.conference_top_buttons, attaching it to parent if attachToParent is set. */
  @NonNull
  public static ConferenceTopButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps the returned view the layout's own root,
    // which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.conference_top_buttons, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an inflated R.layout.conference_top_buttons; a missing view fails naming its id. */
  @NonNull
  public static ConferenceTopButtonsBinding bind(@NonNull View rootView) {
    Button diseaseButton = rootView.findViewById(R.id.diseaseButton);
    if (diseaseButton == null) {
      // getResourceName gives the id in package:type/entry form, so the message names the exact
      // missing id. If both buttons are absent, only the disease button is reported.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.diseaseButton));
    }
    Button searchButton = rootView.findViewById(R.id.searchButton);
    if (searchButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.searchButton));
    }
    return new ConferenceTopButtonsBinding((LinearLayout) rootView, diseaseButton, searchButton);
  }
}
