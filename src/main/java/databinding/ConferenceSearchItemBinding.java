/*
 * Wraps one conference search result row. bind casts the given root to LinearLayout, fetches the
 * title, description, count and date text views by id, and hands them to the constructor.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.R;

/** One conference search result row (R.layout.conference_search_item); the whole row takes the tap. */
public final class ConferenceSearchItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView dateView;

  public ConferenceSearchItemBinding(@NonNull LinearLayout root, @NonNull TextView titleView, @NonNull TextView descriptionView, @NonNull TextView countView, @NonNull TextView dateView) {
    this.root = root;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.countView = countView;
    this.dateView = dateView;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConferenceSearchItemBinding bind(@NonNull View rootView) {
    // Each lookup goes straight into the constructor in its parameter order. All four are
    // TextViews, so a swapped pair would still compile. The cast throws ClassCastException if the
    // root is not a LinearLayout.
    return new ConferenceSearchItemBinding((LinearLayout) rootView, rootView.findViewById(R.id.titleView),
        rootView.findViewById(R.id.descriptionView), rootView.findViewById(R.id.countView),
        rootView.findViewById(R.id.dateView));
  }
}
