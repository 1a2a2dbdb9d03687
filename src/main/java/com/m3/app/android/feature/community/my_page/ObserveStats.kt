/*
 * Collects the state-derived blocked stats into the two stat text views, skipping null items.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.filterNotNull
import tn.f_2

internal suspend fun MyPageActivity.observeStats() = f_2.h(StatsFlow(viewModel.state))
    .filterNotNull()
    .collect(StatsCollector(activity = this))
