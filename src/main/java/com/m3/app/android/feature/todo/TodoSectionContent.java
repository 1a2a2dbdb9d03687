package com.m3.app.android.feature.todo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * TodoScreenKt.TodoContentを再呼び出しするラムダ実装クラス
 */
@SuppressWarnings({"ParameterName", "ValueParameterName", "Indentation", "FunctionName"})
public final class TodoSectionContent implements Function2 {
  public final TodoUiState.Success viewModel;

  public final Function1 onAddClick;

  public final Function1 onEditClick;

  public final Function1 onDeleteClick;

  public final Function1 onToggleClick;

  public final Function1 onSelectClick;

  public final Function1 onFilterChange;

  public final Function0 onRefresh;

  public final Function1 onBack;

  public final Function1 onMove;

  public final Function1 onReorder;

  public final int $changed;

  public final int $default;

  public  TodoSectionContent(final TodoUiState.Success viewModel,
      final Function1 onAddClick,
      final Function1 onEditClick,
      final Function1 onDeleteClick,
      final Function1 onToggleClick,
      final Function1 onSelectClick,
      final Function1 onFilterChange,
      final Function0 onRefresh,
      final Function1 onBack,
      final Function1 onMove,
      final Function1 onReorder,
      final int $changed,
      final int $default)  {
    this.viewModel= viewModel;
    this.onAddClick= onAddClick;
    this.onEditClick= onEditClick;
    this.onDeleteClick= onDeleteClick;
    this.onToggleClick= onToggleClick;
    this.onSelectClick= onSelectClick;
    this.onFilterChange= onFilterChange;
    this.onRefresh= onRefresh;
    this.onBack= onBack;
    this.onMove= onMove;
    this.onReorder= onReorder;
    this.$changed= $changed;
    this.$default= $default;
  }

  @Override
  public final Object invoke(final Object composer, final Object changed) {
    androidx.compose.runtime.g_2 $composer = (androidx.compose.runtime.g_2) composer;
    // A stored value of 4 reaches D as 5; odd values pass through the OR unchanged.
    int $changed = androidx.compose.runtime.a_2.D(this.$changed | 1);
    int $default = TodoSectionContent.this.$default;
    TodoScreenKt.TodoContent(viewModel, onAddClick, onEditClick, onDeleteClick, onToggleClick, onSelectClick, onFilterChange, onRefresh, onBack, onMove, onReorder,($composer),($changed), ($default));
  return Unit.INSTANCE;}
}
