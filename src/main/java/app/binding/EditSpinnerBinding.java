package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a linear layout root with an edit text, a label and a spinner, all fixed at construction.
 */
public final class EditSpinnerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView label;

  @NonNull
  public final Spinner spinner;

  public EditSpinnerBinding(@NonNull LinearLayout root, @NonNull EditText editText,
      @NonNull TextView label, @NonNull Spinner spinner) {
    this.root = root;
    this.editText = editText;
    this.label = label;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
