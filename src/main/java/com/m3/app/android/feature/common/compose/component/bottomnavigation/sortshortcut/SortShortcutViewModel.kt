/*
 * Keeps the sort screen's state in Compose snapshot state, refreshed from the service store, and
 * logs a page view on each resume. The init block subscribes to the store's service flow in
 * viewModelScope, so the subscription ends when the ViewModel is cleared, and every emission
 * copies its service list into state. onResume only runs if the class is registered as a lifecycle
 * observer.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation.sortshortcut

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.service.ServiceActionCreator
import com.m3.app.android.domain.service.ServiceStore
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopPage
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.BottomNavigationEopLogger
import com.m3.app.shared.feature.eop.logEop
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SortShortcutViewModel(
    private val bottomNavigationEopLogger: BottomNavigationEopLogger,
    private val serviceActionCreator: ServiceActionCreator,
    serviceStore: ServiceStore
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * The private setter keeps writes inside the ViewModel, and Compose readers recompose whenever
     * a new copy is assigned.
     */
    var state by mutableStateOf(ShortcutSortState())
        private set

    private val mutableServices = MutableStateFlow<List<NoticeFindsServiceMessageInfo>>(emptyList())

    val services = mutableServices.asStateFlow()

    init {
        serviceStore.serviceState.onEach { userInfoEntity ->
            val newServices = userInfoEntity.services ?: emptyList()
            state = state.copy(services = newServices)
        }.launchIn(viewModelScope)
    }

    override fun onResume(owner: LifecycleOwner) {
        bottomNavigationEopLogger.logEop(
            eopService = EopService.ServiceShortcutSort,
            eopAction = EopAction.PageView,
            eopPage = EopPage.SortShortcut,
            eopContentId = "service_shortcut_sort"
        )
    }
}
