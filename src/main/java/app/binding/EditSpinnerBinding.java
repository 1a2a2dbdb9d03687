/*
 * Holds a LinearLayout root with an edit field, a label and a spinner. inflate builds edit_spinner
 * against the parent, adds it only when asked and hands the root to bind, which gathers the three
 * children by id.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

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

  /** Inflates edit_spinner into [parent], as NicknameFormView lays it out. */
  @NonNull
  public static EditSpinnerBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root layout params from parent; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(com.m3.app.android.R.layout.edit_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditSpinnerBinding bind(@NonNull View rootView) {
    // No view is checked here: each field gets whatever findViewById returns, and the constructor
    // takes them in the order edit text, label, spinner.
    return new EditSpinnerBinding((LinearLayout) rootView,
        rootView.findViewById(com.m3.app.android.R.id.edit_text), rootView.findViewById(com.m3.app.android.R.id.label),
        rootView.findViewById(com.m3.app.android.R.id.spinner));
  }
}
