/*
 * Suspends while collecting the state-derived count, dropping nulls so that only states carrying
 * an item update the text view.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.filterNotNull
import tn.f_2

internal suspend fun MyPageActivity.observeInappropriateCount() = f_2.h(InappropriateCountFlow(viewModel.state))
    .filterNotNull()
    .collect(InappropriateCountCollector(activity = this))
