/*
 * Finds a footer's views by numeric id under a given root and wraps the found Group and caption
 * TextView with the ConstraintLayout root. bind checks each required id in turn inside a labeled
 * block. The first miss breaks out with id still holding that lookup, and id is then turned into a
 * resource name for the exception. When every lookup succeeds, the block returns the binding.
 */
package app.layout.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.common.CommonUtils;

public final class FooterBinding implements androidx.viewbinding.ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final Group group;

  @NonNull public final TextView captionText;

  public FooterBinding(@NonNull ConstraintLayout root, @NonNull Group group,
                        @NonNull TextView captionText) {
    this.root = root;
    this.group = group;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by its resource name.
    int id;
    // Breaking out of this block skips the return, so only a failed lookup reaches the code after
    // it.
    missingId: {
      id = 2131231295;
      Group group = (Group) CommonUtils.findViewByIdRecursive(id, rootView);
      if (group == null) {
        break missingId;
      }

      id = 2131231296;
      // Checked for presence like the others, but not passed to the constructor.
      AppCompatImageView image = (AppCompatImageView) CommonUtils.findViewByIdRecursive(id, rootView);
      if (image == null) {
        break missingId;
      }

      id = 2131231298;
      TextView captionText = (TextView) CommonUtils.findViewByIdRecursive(id, rootView);
      if (captionText == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FooterBinding((ConstraintLayout) rootView, group, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
