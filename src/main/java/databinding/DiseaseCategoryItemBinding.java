/*
 * Wraps a disease-category row whose only view is its root CheckedTextView; bind casts it, and
 * getRoot returns that same view.
 */
package databinding;

import android.view.View;
import android.widget.CheckedTextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** One disease-category row (R.layout.disease_category_item): a checkable text that is the whole row. */
public final class DiseaseCategoryItemBinding implements ViewBinding {
  @NonNull
  public final CheckedTextView checkedTextView;

  public DiseaseCategoryItemBinding(@NonNull CheckedTextView checkedTextView) {
    this.checkedTextView = checkedTextView;
  }

  @Override
  @NonNull
  public final CheckedTextView getRoot() {
    return checkedTextView;
  }

  @NonNull
  public static DiseaseCategoryItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if rootView is not a CheckedTextView; no child lookup is needed.
    return new DiseaseCategoryItemBinding((CheckedTextView) rootView);
  }
}
