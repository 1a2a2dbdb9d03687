/*
 * Collects usernames from state into the title view; null usernames are filtered out before they
 * reach the collector.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.filterNotNull
import tn.f_2

internal suspend fun MyPageActivity.observeTitle() = f_2.h(TitleFlow(viewModel.state)
    .filterNotNull())
    .collect(TitleCollector(activity = this))
