package com.m3.app.android.feature.todo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * TodoAdditionalKt.TodoSpacerを再呼び出しするラムダ実装クラス
 */
@SuppressWarnings({"ParameterName", "ValueParameterName", "Indentation", "FunctionName"})
public final class TodoSpacerContent implements Function2 {
  public final float spacing;

  public final int $changed;

  // Note the constructor takes $changed before spacing.
  public  TodoSpacerContent(final int $changed, final float spacing)  {
    this.spacing= spacing;
    this.$changed= $changed;
  }

  @Override
  public final Object invoke(final Object composer, final Object changed) {
    androidx.compose.runtime.g_2 $composer = (androidx.compose.runtime.g_2) composer;
    int $changed = androidx.compose.runtime.a_2.D(this.$changed | 1);
    TodoAdditionalKt.TodoSpacer(spacing, $composer, $changed);
  return Unit.INSTANCE;}
}
