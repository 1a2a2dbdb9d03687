/*
 * Feeds the view model's category items through f_2.h into a CategoryListCollector for the
 * section, collecting only while the lifecycle is at least STARTED.
 */
package com.m3.app.android.feature.members_media.top

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.map
import section.CategoryListSection
import tn.f_2

internal suspend fun ElvaRexTopFragment.observeCategoryList(categoryListSection: CategoryListSection) {
    f_2.h(
        viewModel.state
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { it.categoryControllerItems },
    ).collect(CategoryListCollector(categoryListSection, this))
}
