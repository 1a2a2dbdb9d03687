package com.m3.app.android.feature.contents.todoandloginbonus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.bottomnavigation.BottomNavigationActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaEventLogger
import com.m3.app.android.domain.modal.ModalActionCreator
import com.m3.app.android.domain.todoandloginbonus.TodoAndTorveNorStore
import com.m3.app.shared.feature.eop.DailyMissionEopLogger
import com.m3.app.shared.feature.eop.TorveNorEopLogger
import com.m3.app.shared.feature.eop.ModalEopLogger
import com.m3.app.shared.feature.eop.TodoEopLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class TodoAndTorveNorViewModel @AssistedInject constructor(
    val dailyMissionEopLogger: DailyMissionEopLogger,

    val torveNorEopLogger: TorveNorEopLogger,

    val modalEopLogger: ModalEopLogger,

    val todoEopLogger: TodoEopLogger,

    val bottomNavigationActionCreator: BottomNavigationActionCreator,

    val modalActionCreator: ModalActionCreator,

    todoAndTorveNorStore: TodoAndTorveNorStore,

    val customizeAreaEventLogger: CustomizeAreaEventLogger,

    @Assisted initialTabItem: TabItem,
) : ViewModel() {

    private val tabItems = listOf(
        TabItem.Todo,
        TabItem.TorveNor,
    )

    /**
     * Starts on the first tab until the daily mission flag arrives in init.
     */
    val uiState = MutableStateFlow(
        value = TodoAndTorveNorUiState(
            tabItems = tabItems,
            selectedTab = tabItems.first(),
        ),
    )


    /**
     * Pending navigation events; each one stays until removeEvent drops it.
     */
    val events = MutableStateFlow(
        value = emptyList<TodoAndTorveNorNavigationEvent>(),
    )

    init {
        // The daily mission tab is only shown while the store reports it as enabled
        todoAndTorveNorStore.isDailyMissionEnabled.onEach { isDailyMissionEnabled ->
            if (!isDailyMissionEnabled) {
                uiState.update { uiState ->
                    uiState.copy(
                        tabItems = tabItems,
                        selectedTab = if (tabItems.contains(initialTabItem)) {
                            initialTabItem
                        } else {
                            tabItems.first()
                        },
                    )
                }
            } else {
                // With daily mission on, the requested tab is always valid, because all three tabs
                // are listed.
                uiState.update { uiState ->
                    uiState.copy(
                        tabItems = listOf(
                            TabItem.Todo,
                            TabItem.DailyMission,
                            TabItem.TorveNor,
                        ),
                        selectedTab = initialTabItem,
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The bottom navigation items are reloaded when this screen's view model goes away.
     */
    override fun onCleared() {
        bottomNavigationActionCreator.loadBottomNavigationItem()
    }

    /**
     * Matches on description, not identity, so every event with the same description is removed at
     * once.
     */
    fun removeEvent(event: TodoAndTorveNorNavigationEvent) {
        events.update { oldEvents ->
            oldEvents.filterNot { oldEvent ->
                oldEvent.description == event.description
            }
        }
    }

    /**
     * The starting tab is only known at runtime, so it is passed in through this factory.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            initialTabItem: TabItem,
        ): TodoAndTorveNorViewModel
    }
}
