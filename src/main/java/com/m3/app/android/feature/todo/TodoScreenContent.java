package com.m3.app.android.feature.todo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * TodoScreenKt.TodoScreenを再呼び出しするラムダ実装クラス
 */
@SuppressWarnings({"ParameterName", "ValueParameterName", "Indentation", "FunctionName"})
public final class TodoScreenContent implements Function2 {
  public final TodoUiState viewModel;

  public final Function1 onAddClick;

  public final Function1 onEditClick;

  public final Function1 onDeleteClick;

  public final Function1 onToggleClick;

  public final Function1 onSelectClick;

  public final Function1 onFilterChange;

  // onRefresh and onBack take no argument, unlike the other callbacks.
  public final Function0 onRefresh;

  public final Function0 onBack;

  public final Function1 onMove;

  public final Function1 onReorder;

  public final Function1 onSearch;

  // Flags from the captured call; invoke sets their lowest bit before passing them on.
  public final int $changed;

  public final int $default;

  public  TodoScreenContent(final TodoUiState viewModel,
      final Function1 onAddClick,
      final Function1 onEditClick,
      final Function1 onDeleteClick,
      final Function1 onToggleClick,
      final Function1 onSelectClick,
      final Function1 onFilterChange,
      final Function0 onRefresh,
      final Function0 onBack,
      final Function1 onMove,
      final Function1 onReorder,
      final Function1 onSearch,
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
    this.onSearch= onSearch;
    this.$changed= $changed;
    this.$default= $default;
  }

  @Override
  public final Object invoke(final Object composer, final Object changed) {
    // A composer that is not a g_2 fails here with ClassCastException.
    androidx.compose.runtime.g_2 $composer = (androidx.compose.runtime.g_2) composer;
    // For example, a stored value of 6 becomes 6 | 1 = 7 before D, while an odd value is left
    // unchanged by the OR.
    int $changed = androidx.compose.runtime.a_2.D(this.$changed | 1);
    // The default mask is passed through unchanged, so parameters left at defaults stay defaulted
    // on the re-run.
    int $default = TodoScreenContent.this.$default;
    TodoScreenKt.TodoScreen(viewModel, onAddClick, onEditClick, onDeleteClick, onToggleClick, onSelectClick, onFilterChange, onRefresh, onBack, onMove, onReorder, onSearch,($composer),($changed), ($default));
  return Unit.INSTANCE;}
}
