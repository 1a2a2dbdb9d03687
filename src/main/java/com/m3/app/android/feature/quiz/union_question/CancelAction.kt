package com.m3.app.android.feature.quiz.union_question

/** `cancel button のクリックハンドラ`。 */
internal class CancelAction(
  private val dispatch: (UnionQuestionGroupViewModel.Action) -> Unit,
) : () -> Unit {
  /**
   * Each click dispatches Action.Cancel once; the dialog closes only through the resulting state.
   */
  override fun invoke() = dispatch(UnionQuestionGroupViewModel.Action.Cancel)
}
