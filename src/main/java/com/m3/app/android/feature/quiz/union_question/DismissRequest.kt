package com.m3.app.android.feature.quiz.union_question

/**
 * `{ }`（確認ダイアログの onDismissRequest 用 noop）。
 * ダイアログを閉じる操作はボタン（[CancelButtonContent] など）経由。
 */
internal object DismissRequest : () -> Unit {
  /**
   * Tapping outside the dialog or pressing back does nothing here, so the dialog stays open until
   * a button dispatches an action.
   */
  override fun invoke() {}
}
