package com.m3.app.android.feature.braviro.detail

/**
 * Collects the view model's actions through HandledEventCollector, so only events not yet handled
 * reach NavigationEventCollector.
 */
internal class NavigationEventsBlock(
    private val fragment: BraviRoDetailFragment
) {
    /**
     * ナビゲート処理
     *
     */
    suspend fun collect() {
        fragment.viewModel.actions.collect(HandledEventCollector(NavigationEventCollector(fragment)))
    }
}
