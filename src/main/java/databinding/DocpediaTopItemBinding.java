/*
 * Binds a topic row from its root LinearLayout, fetching the title, date and answer count views by
 * id. bind is the only entry point, since the constructor is private.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;

/**
 * Binding of ixnenix_top_item: one topic row of the Ixnenix tab, its title, date and answer count
 * in the clickable container.
 */
public final class DocpediaTopItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView answerCount;

  private DocpediaTopItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView date, @NonNull TextView answerCount) {
    this.rootView = rootView;
    // container is the root itself, so a click listener set on container covers the whole row.
    this.container = rootView;
    this.title = title;
    this.date = date;
    this.answerCount = answerCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocpediaTopItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout.
    return new DocpediaTopItemBinding((LinearLayout) rootView, rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.date), rootView.findViewById(R.id.answer_count));
  }
}
