/*
 * Called with each comment text change: stores it as inputMessage on the view model, then runs
 * validateInput.
 */
package com.m3.app.android.feature.braviro.detail

/**
 * コメントテキスト処理
 *
 * 1. `BraviRoDetailFragmentViewModel.inputMessage`にテキストを保存
 * 2. `validateInput()`: 入力バリデーションを実行
 */
internal class BraviRoDetailFragmentFooterCommentTextAction(
    private val receiver: BraviRoDetailFragmentViewModel,
) : (String) -> Unit {
    override fun invoke(text: String) {
        receiver.inputMessage = text
        receiver.validateInput()
    }
}
