/*
 * In viewModelScope, collects selectRequests through the filter and then the collector, so only
 * unhandled events for this service reach onEvent, until the scope is cancelled.
 */
package com.m3.app.android.feature.common.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsStore
import kotlinx.coroutines.launch

fun ViewModel.collectSwitchCategoryEvent(
        contentsStore: ContentsStore,
        service: M3Service,
        onEvent: (Int) -> Unit
) {
    viewModelScope.launch {
        contentsStore.selectRequests.collect(SwitchCategoryEventFilter(SwitchCategoryEventCollector(service, onEvent)))
    }
}
