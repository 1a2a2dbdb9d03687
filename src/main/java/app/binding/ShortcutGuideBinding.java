package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.feature.common.view.bottomnavigation.ShortcutButtonGuideView;

/**
 * Holds a constraint layout root with two ComposeViews, a divider, a frame, an action bar, two
 * spacers, a guide view, a backdrop and a scrim.
 */
public final class ShortcutGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ComposeView composeHeader;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final ComposeView composeFooter;

  @NonNull
  public final View spacerStart;

  @NonNull
  public final View spacerEnd;

  @NonNull
  public final ShortcutButtonGuideView guideView;

  @NonNull
  public final View backdrop;

  @NonNull
  public final View scrim;

  /**
   * Many parameters share the type View or ComposeView, so a caller passing them in the wrong
   * order still compiles and binds the wrong views.
   */
  public ShortcutGuideBinding(@NonNull ConstraintLayout root,
      @NonNull ComposeView composeHeader, @NonNull View firstDivider, @NonNull FrameLayout frame,
      @NonNull LinearLayout actionBar, @NonNull ComposeView composeFooter,
      @NonNull View spacerStart, @NonNull View spacerEnd, @NonNull ShortcutButtonGuideView guideView,
      @NonNull View backdrop, @NonNull View scrim) {
    this.root = root;
    this.composeHeader = composeHeader;
    this.firstDivider = firstDivider;
    this.frame = frame;
    this.actionBar = actionBar;
    this.composeFooter = composeFooter;
    this.spacerStart = spacerStart;
    this.spacerEnd = spacerEnd;
    this.guideView = guideView;
    this.backdrop = backdrop;
    this.scrim = scrim;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
