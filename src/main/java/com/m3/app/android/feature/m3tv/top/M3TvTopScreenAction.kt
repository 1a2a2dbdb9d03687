package com.m3.app.android.feature.m3tv.top

/**
 * Adapts the view model's action handler to a plain no-argument callback: the error snackbar's
 * action, which reloads the contents as a pull to refresh does.
 */
internal class M3TvTopScreenAction(
    private val viewModel: M3TvTopViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onPullToRefresh()
}
