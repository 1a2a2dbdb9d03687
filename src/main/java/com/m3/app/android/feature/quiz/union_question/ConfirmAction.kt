package com.m3.app.android.feature.quiz.union_question

/** `confirm button のクリックハンドラ`。 */
internal class ConfirmAction(
  private val dispatch: (UnionQuestionGroupViewModel.Action) -> Unit,
) : () -> Unit {
  /**
   * Each click dispatches Action.Confirm once; closing the dialog is left to the state change that
   * follows.
   */
  override fun invoke() = dispatch(UnionQuestionGroupViewModel.Action.Confirm)
}
