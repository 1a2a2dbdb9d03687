package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.distinctUntilChanged
import mj.CategoryListSection

// Feeds the expansion flag and report items to the section whenever that pair changes.
suspend fun MyPageActivity.collectInappropriateReports(
    inappropriateReportsSection: CategoryListSection
) {
    // Pairs compare by value, including list contents, so state changes elsewhere never re-feed
    // the section.
    PairMappingFlow(viewModel.state)
        .distinctUntilChanged()
        .collect(this@collectInappropriateReports.items(inappropriateReportsSection))
}
