/*
 * Binds a ConstraintLayout layout that holds two ComposeViews, a bottom sheet container, a content
 * FrameLayout, a background view and five guide views. inflate builds shortcut_guide against the
 * parent, adds it when asked, then hands the root to bind. bind looks the ten views up from one id
 * table, throws on the first one missing and casts each to its field type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;
import com.m3.app.android.feature.common.view.bottomnavigation.ShortcutButtonGuideView;

/**
 * Binding of R.layout.shortcut_guide, the classic bottom-navigation layout: a content container,
 * its dimmed background, the bottom sheet (a container holding a ComposeView), the bar's ComposeView
 * and five tooltip guides over the bar's slots (the third, a square, over the centre shortcut button).
 */
public final class ShortcutGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ComposeView bottomNavigation;

  @NonNull
  public final LinearLayout bottomSheetContainer;

  @NonNull
  public final ComposeView bottomSheetContent;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View contentBackground;

  @NonNull
  public final View tooltipGuide1;

  @NonNull
  public final View tooltipGuide2;

  /**
   * This is the one guide typed as ShortcutButtonGuideView; the other guides are plain views.
   */
  @NonNull
  public final ShortcutButtonGuideView tooltipGuide3;

  @NonNull
  public final View tooltipGuide4;

  @NonNull
  public final View tooltipGuide5;

  public ShortcutGuideBinding(@NonNull ConstraintLayout root,
      @NonNull ComposeView bottomNavigation, @NonNull LinearLayout bottomSheetContainer,
      @NonNull ComposeView bottomSheetContent, @NonNull FrameLayout container,
      @NonNull View contentBackground, @NonNull View tooltipGuide1, @NonNull View tooltipGuide2,
      @NonNull ShortcutButtonGuideView tooltipGuide3, @NonNull View tooltipGuide4,
      @NonNull View tooltipGuide5) {
    this.root = root;
    this.bottomNavigation = bottomNavigation;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetContent = bottomSheetContent;
    this.container = container;
    this.contentBackground = contentBackground;
    this.tooltipGuide1 = tooltipGuide1;
    this.tooltipGuide2 = tooltipGuide2;
    this.tooltipGuide3 = tooltipGuide3;
    this.tooltipGuide4 = tooltipGuide4;
    this.tooltipGuide5 = tooltipGuide5;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates without attaching, so parent supplies layout params; if attachToParent is true,
   * parent must be non-null or addView throws.
   */
  @NonNull
  public static ShortcutGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shortcut_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an inflated R.layout.shortcut_guide; a missing view is reported by its resource name. */
  @NonNull
  public static ShortcutGuideBinding bind(@NonNull View rootView) {
    // The order of this table fixes the indices read below. For example, index 7 is tooltipGuide3,
    // which is cast to ShortcutButtonGuideView, so reordering the ids without reordering the casts
    // breaks binding.
    int[] ids = {
        R.id.bottomNavigation, R.id.bottomSheetContainer, R.id.bottomSheetContent, R.id.container,
        R.id.contentBackground, R.id.tooltipGuide1, R.id.tooltipGuide2, R.id.tooltipGuide3,
        R.id.tooltipGuide4, R.id.tooltipGuide5,
    };
    View[] views = new View[ids.length];
    // Every lookup is checked before any cast, so a missing view is reported by name; for example,
    // if tooltipGuide4 is absent, the loop throws at i = 8.
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // Each cast throws ClassCastException if the view under that id has another type; views[4] to
    // views[9], except views[7], stay plain View.
    return new ShortcutGuideBinding((ConstraintLayout) rootView, (ComposeView) views[0],
        (LinearLayout) views[1], (ComposeView) views[2], (FrameLayout) views[3], views[4], views[5],
        views[6], (ShortcutButtonGuideView) views[7], views[8], views[9]);
  }
}
