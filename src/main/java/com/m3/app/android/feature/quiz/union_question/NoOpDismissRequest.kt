package com.m3.app.android.feature.quiz.union_question

/**
 * `{ }` (back dialog 用 noop)。
 *
 * back dialog では dismiss が何もせず、ボタン押下でのみ `Action.Back` が
 * dispatch される。
 */
internal object NoOpDismissRequest : () -> Unit {
  /**
   * Dismissing the back dialog is ignored, so only the button can leave it, by dispatching
   * Action.Back.
   */
  override fun invoke() {}
}
