package com.m3.app.android.feature.torvenor

// 再読み込み
internal fun reloadTorveNor(viewModel: TorveNorViewModel) {
    // Reloading goes through the action creator; the new result arrives through the store's
    // torveNor flow.
    viewModel.torveNorActionCreator.loadTorveNor()
}
