/*
 * Binds one image slot of the post forms. inflate builds the layout under an optional parent, and
 * bind fetches the image, file name, title field and remove button through find, which throws on
 * the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.m3.app.android.R;

/** One image slot of the conference post forms (R.layout.image_file). */
public final class ImageFileBinding implements ViewBinding {
  @NonNull public final LinearLayout root;
  @NonNull public final ImageView imageView;
  @NonNull public final TextView fileName;
  @NonNull public final EditText titleEditText;
  @NonNull public final Button removeButton;

  public ImageFileBinding(@NonNull LinearLayout root, @NonNull ImageView imageView,
      @NonNull TextView fileName, @NonNull EditText titleEditText, @NonNull Button removeButton) {
    this.root = root;
    this.imageView = imageView;
    this.fileName = fileName;
    this.titleEditText = titleEditText;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, which bind casts. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.image_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageFileBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so when several views are missing the exception names
    // image_view before file_name, title_edit_text and remove_button.
    return new ImageFileBinding((LinearLayout) rootView, find(rootView, R.id.image_view),
        find(rootView, R.id.file_name), find(rootView, R.id.title_edit_text),
        find(rootView, R.id.remove_button));
  }

  /**
   * T is inferred from the constructor parameter at each call, so a view of the wrong type fails
   * with ClassCastException in bind rather than here.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
