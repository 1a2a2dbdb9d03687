/*
 * Wraps the tab layout's views: inflate builds the view tree from the layout resource and hands
 * its root to bind, which finds the toggle label and the colour view by id and keeps them, with
 * the root, as fields for callers.
 */
package com.m3.app.android.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;

/** Binding of layout/tab: a toggle label over a colour bar. */
public final class TabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ToggleButton titleView;

  @NonNull
  public final View colorView;

  private TabBinding(@NonNull FrameLayout rootView, @NonNull ToggleButton titleView, @NonNull View colorView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.colorView = colorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the attach below is done only when asked and a parent exists; a null
    // parent with attachToParent true just returns an unattached tab.
    View root = inflater.inflate(R.layout.tab, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBinding bind(@NonNull View rootView) {
    ToggleButton titleView = rootView.findViewById(R.id.title_view);
    View colorView = rootView.findViewById(R.id.color_view);
    // Either child's id being absent fails at once instead of leaving a null field.
    if (titleView == null || colorView == null) {
      throw new NullPointerException("Missing required view in layout/tab");
    }
    // The cast requires the root to be a FrameLayout; any other root type throws
    // ClassCastException.
    return new TabBinding((FrameLayout) rootView, titleView, colorView);
  }
}
