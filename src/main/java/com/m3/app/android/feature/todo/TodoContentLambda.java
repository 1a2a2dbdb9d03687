/*
 * Function2 that, given a composer, runs one of two text composables again with the stored title
 * and modifier; kind chooses which one.
 */
package com.m3.app.android.feature.todo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * TextSection等のComposableを再呼び出しするラムダ実装クラス
 */
@SuppressWarnings("ParameterName")
public final class TodoContentLambda implements Function2 {
  public final int kind;

  public final String title;

  /**
   * Passed unchanged to whichever composable kind selects.
   */
  public final androidx.compose.ui.h_2 modifier;

  /**
   * The $changed argument is not stored; invoke passes a fixed flag value per branch instead.
   */
  public  TodoContentLambda(final String title,
      final androidx.compose.ui.h_2 modifier, final int $changed, final int kind)  {
    this.kind= kind;
    this.title= title;
    this.modifier= modifier;
  }

  /**
   * kind 0 calls TextSection; any other value calls TelvanorTopText, so new kinds fall into the
   * default branch.
   */
  @Override
  public final Object invoke(final Object composer, final Object changed) {
    // The second argument is ignored, and a composer of any other type fails here with
    // ClassCastException.
    androidx.compose.runtime.g_2 $composer = (androidx.compose.runtime.g_2) composer;
    switch (kind) {
      case 0:
        {
          int $changed = androidx.compose.runtime.a_2.D(49);
          TextSectionKt.TextSection(title, modifier, $composer, ($changed));
          return Unit.INSTANCE;
        }
      default:
        {
          int $changed = androidx.compose.runtime.a_2.D(1);
          com.m3.app.feature.telvanor.top.TelvanorTopTextKt.TelvanorTopText(title, modifier, $composer, ($changed));
          return Unit.INSTANCE;
        }
    }
  }
}
