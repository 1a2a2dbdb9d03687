/*
 * Holds the category list and the loaded detail posts as flows, and reduces dispatched
 * IxnenixActions into them. Construction starts three GlobalScope collectors: one mirrors the
 * repository's categories into state, one applies actions, and one clears state on logout. Both
 * the repository collector and the action handler write state, so whichever writes last wins. List
 * errors go to events and detail errors to errors, and then every action is re-emitted on actions.
 */
package com.m3.app.android.domain.ixnenix

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.ixnenix.model.IxnenixCategory
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class IxnenixStore(
    dispatcher: Dispatcher,
    private val ixnenixRepository: IxnenixRepository,
) {
    /**
     * Always replaced as a whole list, never changed in place. It starts empty until the
     * repository emits or an action arrives.
     */
    val state = MutableStateFlow<List<IxnenixCategory>>(emptyList())
    val actions = MutableSharedFlow<IxnenixAction>()
    /**
     * This has no replay or buffer. An emit with no subscriber is lost, and with subscribers it
     * suspends until each one takes the value.
     */
    val events = MutableSharedFlow<AppException>()

    /** The posts loaded for the detail screen, by content id; a later load of the same post replaces it. */
    val details = MutableStateFlow<Map<IxnenixContentId, IxnenixListItem>>(emptyMap())

    /** The detail screen's failures (the list's go to [events]). */
    val errors = MutableSharedFlow<AppException>()

    init {
        // This collect never completes on its own, so it runs for as long as the repository flow
        // keeps going.
        GlobalScope.launch {
            ixnenixRepository.loadCategories().collect { categories ->
                state.value = categories
            }
        }

        // Every dispatched IxnenixAction is re-emitted to actions; with no replay, collectors
        // that subscribe late miss earlier actions.
        // Loaded categories and pages are applied to the state and saved; errors go to events.
        val actionFlow = dispatcher.observe<IxnenixAction>().onEach { action ->
            when (action) {
                is IxnenixAction.CategoryListLoaded -> {
                    // State is set before the save suspends, so readers see the new list at once.
                    state.value = action.categories
                    ixnenixRepository.saveCategories(action.categories)
                }
                is IxnenixAction.CategoryItemsLoaded -> {
                    // For example, with nextPageNum 2 and an action for page 2, the items are
                    // appended, nextPageNum becomes 3 and readableMore comes from the response. A
                    // repeated action for page 2 no longer matches and leaves the category as it
                    // was.
                    val categories = state.value.map { category ->
                        if (category.id == action.categoryId && category.nextPageNum == action.pageNum) {
                            // filterIsInstance drops any returned item that is not an
                            // IxnenixListItem.
                            category.copy(
                                previewItems = category.previewItems +
                                    action.commands.items.filterIsInstance<IxnenixListItem>(),
                                nextPageNum = category.nextPageNum + 1,
                                readableMore = action.commands.readableMore,
                            )
                        } else {
                            category
                        }
                    }
                    // This is written and saved even when no category matched and the list is
                    // unchanged.
                    state.value = categories
                    ixnenixRepository.saveCategories(categories)
                }
                is IxnenixAction.DetailLoaded -> details.value = details.value + (action.contentId to action.detail)
                is IxnenixAction.IxnenixError -> when (action.location) {
                    // Because the shared flow has no buffer, a slow subscriber here holds up the
                    // handling of every later action.
                    IxnenixAction.ErrorLocation.List -> events.emit(action.exception)
                    IxnenixAction.ErrorLocation.Detail -> errors.emit(action.exception)
                }
            }
            // Emitted after the state changes above, so collectors of actions already see the
            // updated state.
            actions.emit(action)
        }
        actionFlow.launchIn(GlobalScope)

        // Logout clears only the in-memory category list. Details and the saved categories are not
        // touched.
        val logoutEventFlow = dispatcher.observe<AuthEvent.LogoutEvent.LogoutComplete>()
            .onEach { state.value = emptyList() }
        logoutEventFlow.launchIn(GlobalScope)
    }
}
