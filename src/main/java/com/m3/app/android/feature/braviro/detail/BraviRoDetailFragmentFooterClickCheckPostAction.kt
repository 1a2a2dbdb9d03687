package com.m3.app.android.feature.braviro.detail

/**
 * [BraviRoDetailFragmentViewModel.onClickCheckPost]を呼び出す処理
 * `eopLogger` のeopも送信される
 */
internal class BraviRoDetailFragmentFooterClickCheckPostAction(
    private val receiver: BraviRoDetailFragmentViewModel,
) : () -> Unit {
    /**
     * Takes no arguments and only forwards the tap to the view model.
     */
    override fun invoke() {
        receiver.onClickCheckPost()
    }
}
