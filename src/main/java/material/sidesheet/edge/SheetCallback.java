package material.sidesheet.edge;

import android.view.View;

import androidx.annotation.NonNull;

/** Callback for monitoring events about a sheet: its state changes and its slides. */
interface SheetCallback {

  /** Called when the sheet changes its state. */
  void onStateChanged(@NonNull View sheet, int newState);

  /** Called when the sheet is being dragged; the offset runs from hidden to expanded. */
  void onSlide(@NonNull View sheet, float slideOffset);
}
