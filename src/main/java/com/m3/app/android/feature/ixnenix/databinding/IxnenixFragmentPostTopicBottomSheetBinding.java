/*
 * Gives the post-topic sheet typed access to its three text rows. inflate builds the sheet's view
 * from its layout and can add it to a parent, then passes the view to bind, which looks each row
 * up by id and wraps the rows with the root.
 */
package com.m3.app.android.feature.ixnenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.feature.ixnenix.R;

/**
 * Binding of ixnenix_fragment_post_topic_bottom_sheet: the cancel row and the two post types the
 * sheet offers (clinical and lifestyle questions).
 */
public final class IxnenixFragmentPostTopicBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView clinicalButton;

  @NonNull
  public final TextView lifestyleButton;

  public IxnenixFragmentPostTopicBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView clinicalButton, @NonNull TextView lifestyleButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.clinicalButton = clinicalButton;
    this.lifestyleButton = lifestyleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxnenixFragmentPostTopicBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false, and adding the view afterwards, makes the returned view
    // the layout's own root instead of the parent; bind relies on that root for its LinearLayout
    // cast.
    View root = inflater.inflate(R.layout.ixnenix_fragment_post_topic_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxnenixFragmentPostTopicBottomSheetBinding bind(@NonNull View rootView) {
    // The cancel row's id is post_topic_cancel_button, while the other two ids match their field
    // names; the sheet sets its click listeners on these same objects.
    return new IxnenixFragmentPostTopicBottomSheetBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.post_topic_cancel_button), rootView.findViewById(R.id.clinical_button),
        rootView.findViewById(R.id.lifestyle_button));
  }
}
