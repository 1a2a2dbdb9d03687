/*
 * Animates a sheet's edge margin toward zero. On each frame it derives a margin from the
 * animation's fraction and startMargin, writes it to the edge side of params through the
 * behavior's EdgeHelper, and requests layout.
 */
package material.sidesheet.edge;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import animation.AnimationMath;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** An animator listener that updates the view's margin on animation update. */
public final class MarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  @NonNull public final SideSheetBehavior sheetBehavior;
  @NonNull public final ViewGroup.MarginLayoutParams params;
  public final int startMargin;
  @NonNull public final View view;

  public MarginAnimatorListener(
      @NonNull SideSheetBehavior sheetBehavior,
      @NonNull ViewGroup.MarginLayoutParams params,
      int startMargin,
      @NonNull View view) {
    this.sheetBehavior = sheetBehavior;
    this.params = params;
    this.startMargin = startMargin;
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(@NonNull ValueAnimator animation) {
    // The helper is read from the behavior on every frame, so whichever helper the behavior holds
    // at that moment receives the margin.
    EdgeHelper edgeHelper = sheetBehavior.c;
    int margin =
        AnimationMath.lerp(animation.getAnimatedFraction(), startMargin, 0);
    edgeHelper.setMargin(params, margin);
    // Changing params alone does not move the view; requestLayout makes the new margin take
    // effect.
    view.requestLayout();
  }
}
