/*
 * Forwards a callback to the fragment's view model, read from fragment.viewModel on each call
 * rather than when the handler is built.
 */
package com.m3.app.android.feature.conference.top

/**
 * 検索ボタンのタップ（[kind] が 0）、または続きの読み込み要求を受け取る。
 */
class ConferenceTopClickHandler(
    private val fragment: ConferenceTopFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.viewModel.onClickSearchButton()
            else -> fragment.viewModel.loadMore()
        }
    }
}
