/*
 * Turns the lounge store's category list and selectedTag value into MyGroupsCategoryUiState, and
 * queues navigation events when a group is clicked. Constructing the view model calls
 * loadGroupList once. Events live in a list StateFlow: onClickGroup appends an event, the screen
 * collects uiStateFlow, and removeEvent drops each event after it has been handled.
 */
package com.m3.app.android.feature.lounge.top.mygroups

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.lounge.LoungeGroup
import com.m3.app.android.domain.lounge.LoungeActionCreator
import com.m3.app.android.domain.lounge.LoungeStore
import com.m3.app.android.domain.lounge.model.LoungeCategoryId
import com.m3.app.shared.feature.eop.LoungeEopLogger

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class MyGroupsCategoryViewModel(
    loungeEopLogger: LoungeEopLogger,
    private val loungeActionCreator: LoungeActionCreator,
    loungeStore: LoungeStore,
) : ViewModel() {
    val eopLogger = loungeEopLogger

    /**
     * isLoading is true exactly when selectedTag is null, and both group lists then fall back to
     * empty. A missing MyGroups category gives an empty header. WhileSubscribed(2000) keeps
     * collecting for two seconds after the last collector leaves. Until the first combination, the
     * empty default state is shown.
     */
    val uiState: StateFlow<MyGroupsCategoryUiState> =
        combine(
            loungeStore.categoryStates,
            loungeStore.selectedTag,
        ) { categories, myGroups ->
            val category = categories.firstOrNull { it.id == LoungeCategoryId.MyGroups }
            MyGroupsCategoryUiState(
                headerTitle = category?.name ?: "",
                managedGroups = myGroups?.managedGroups ?: emptyList(),
                joinedGroups = myGroups?.joinedGroups ?: emptyList(),
                isLoading = myGroups == null,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(2000),
            initialValue = MyGroupsCategoryUiState(),
        )

    /**
     * Navigation events waiting for the screen; each is removed once handled.
     */
    private val mutableUiState = MutableStateFlow<List<MyGroupsNavigationEvent>>(emptyList())
    val uiStateFlow: StateFlow<List<MyGroupsNavigationEvent>> = mutableUiState.asStateFlow()

    init {
        // The groups are fetched when the category is shown; until they arrive it shows loading.
        loungeActionCreator.loadGroupList()
    }

    fun onClickGroup(group: LoungeGroup) {
        // Appends rather than replaces, so quick repeated clicks queue up separate events until
        // each one is removed.
        mutableUiState.update { it + MyGroupsNavigationEvent.NavigateToGroup(group.id) }
    }

    fun removeEvent(event: MyGroupsNavigationEvent) {
        // Matches on debugName, not data-class equality, so two clicks on the same group remove
        // only the one event that was handled.
        mutableUiState.update { events -> events.filter { it.debugName != event.debugName } }
    }
}
