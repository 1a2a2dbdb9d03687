/*
 * Stores a behavior and a target state. When performed as a ViewAction on a view, it hands that
 * state to the behavior's w method.
 */
package material.sidesheet.edge;

import actions.ViewAction;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** A listener used to settle the side sheet to the target state. */
public final class SettleOnClickListener implements ViewAction {

  @NonNull public final SideSheetBehavior sheetBehavior;
  public final int settleState;

  public SettleOnClickListener(@NonNull SideSheetBehavior sheetBehavior, int settleState) {
    this.sheetBehavior = sheetBehavior;
    this.settleState = settleState;
  }

  @Override
  public boolean perform(@NonNull View child) {
    sheetBehavior.w(settleState);
    // Reports the action as handled once w returns; the child view passed in is not used.
    return true;
  }
}
