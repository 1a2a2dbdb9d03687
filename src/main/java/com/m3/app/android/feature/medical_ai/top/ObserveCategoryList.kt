package com.m3.app.android.feature.medical_ai.top

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mj.CategoryListSection

/*
 * カテゴリ一覧を監視
 */
internal suspend fun ElraVelTopFragment.observeCategoryList(
    section: CategoryListSection
) = viewModel.state
    .map { it.categoryControllerItems }
    .distinctUntilChanged()
    .collect(CategoryListCollector(section, this))
