package com.m3.app.android.feature.quiz.union_question

/** `back button (back dialog) のクリックハンドラ`。 */
internal class BackAction(
  private val dispatch: (UnionQuestionGroupViewModel.Action) -> Unit,
) : () -> Unit {
  /**
   * Each click dispatches Action.Back once.
   */
  override fun invoke() = dispatch(UnionQuestionGroupViewModel.Action.Back)
}
