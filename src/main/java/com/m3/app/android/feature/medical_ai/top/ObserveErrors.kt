package com.m3.app.android.feature.medical_ai.top

// エラー監視
internal suspend fun ElraVelTopFragment.observeErrors() =
    viewModel.errorChannel.collect(ErrorCollector(this))
