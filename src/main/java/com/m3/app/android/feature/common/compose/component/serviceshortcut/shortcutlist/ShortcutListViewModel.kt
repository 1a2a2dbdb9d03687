package com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.Resource
import com.m3.app.android.domain.bottomnavigation.BottomNavigationActionCreator
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.service.ServiceActionCreator
import com.m3.app.android.domain.service.ServiceStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * The service-shortcut list of the bottom sheet: the user's shortcut services from the service
 * store, and the events the screen handles once (a close after a shortcut is opened, the sort
 * screen after the sort control).
 */
class ShortcutListViewModel(
    private val bottomNavigationActionCreator: BottomNavigationActionCreator,
    private val serviceActionCreator: ServiceActionCreator,
    serviceStore: ServiceStore,
) : ViewModel() {

    /** Loading until the store has the shortcuts, then the list (or the error state). */
    val uiState: StateFlow<ShortcutListState> = serviceStore.selection
        .map { resource ->
            when (resource) {
                Resource.Loading -> ShortcutListState.Loading
                is Resource.Error -> ShortcutListState.Error
                is Resource.Refreshing, is Resource.Success -> ShortcutListState.Success(
                    ArrayList(
                        resource.valueOrNull.orEmpty().map { service ->
                            ShortcutListItem(
                                service = service,
                                badgeText = null,
                                deepLink = DeepLinkDestination.Tab(service, null),
                            )
                        },
                    ),
                )
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ShortcutListState.Loading)

    private val mutableEvents = MutableStateFlow(emptyList<ShortcutSection>())

    /** The events queued for the screen; it handles the first and drops it by [consumeEvent]. */
    val events: StateFlow<List<ShortcutSection>> = mutableEvents.asStateFlow()

    fun consumeEvent(event: ShortcutSection) {
        mutableEvents.update { items -> items.filter { it.text != event.text } }
    }

    fun onClickReload() {
        serviceActionCreator.loadShortcutServices()
    }

    /** Opens the shortcut's service, then queues the close of the sheet. */
    fun onClickShortcut(item: ShortcutListItem) {
        bottomNavigationActionCreator.navigateWithDeepLink(item.deepLink)
        mutableEvents.update { it + ShortcutSection.ShortcutSectionHeader() }
    }

    /** Queues the opening of the sort screen. */
    fun onClickSort() {
        mutableEvents.update { it + ShortcutSection.ShortcutSectionFooter() }
    }
}
