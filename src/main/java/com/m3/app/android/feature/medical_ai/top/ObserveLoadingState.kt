package com.m3.app.android.feature.medical_ai.top

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mj.CategoryListSection

// ローディング状態を監視
internal suspend fun ElraVelTopFragment.observeLoadingState(
    itemsSection: CategoryListSection
) = viewModel.state
    .map { it.isLoadingVisible }
    .distinctUntilChanged()
    .collect(LoadingStateCollector(itemsSection))
