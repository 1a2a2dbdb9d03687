/*
 * Wraps one customize-area call as a two-argument Compose lambda. The constructor captures the
 * area and both callbacks, and invoke forwards them along with the composer taken from its first
 * argument, drawing either the section content or a single item depending on variant.
 */
package com.m3.app.android.feature.elravel.detail;

import com.m3.app.android.domain.customizearea.CustomizeArea;
import com.m3.app.android.feature.pharmacisttop.section.CustomizeAreaItemsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ElraVelDetailComposable implements Function2 {

  public final CustomizeArea customizeArea;
  public final Function1 onSelect;
  public final Function1 onChange;
  // Selects which composable this lambda recomposes.
  public final int variant;

  public ElraVelDetailComposable(CustomizeArea customizeArea, Function1 onSelect, Function1 onChange, int changed, int variant) {
    this.variant = variant;
    this.customizeArea = customizeArea;
    this.onSelect = onSelect;
    this.onChange = onChange;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Object invoke(Object p0, Object p1) {
    // The second argument is ignored and both branches return Unit. Variant 0 draws the whole
    // CustomizeAreaContent section, and any other value draws one CustomizeAreaItem.
    switch(variant) {
      case 0:
      {
        int $changed = androidx.compose.runtime.a_2.D(1);
        CustomizeAreaSectionKt.CustomizeAreaContent(customizeArea, onSelect, onChange, ((androidx.compose.runtime.g_2) p0), $changed);
        return Unit.INSTANCE;
      }
      default:
      {
        int $changed = androidx.compose.runtime.a_2.D(1);
        CustomizeAreaItemsKt.CustomizeAreaItem(customizeArea, onSelect, onChange, ((androidx.compose.runtime.g_2) p0), $changed);
        return Unit.INSTANCE;
      }
    }
  }
}
