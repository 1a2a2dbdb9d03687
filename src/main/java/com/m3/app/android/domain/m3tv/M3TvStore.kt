package com.m3.app.android.domain.m3tv

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.m3tv.model.M3TvCategory
import com.m3.app.android.domain.m3tv.model.M3TvListItem
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

/**
 * Collectors run in GlobalScope and are never cancelled, so each instance keeps listening to the
 * dispatcher for the life of the process.
 */
class M3TvStore(
    dispatcher: Dispatcher,
    val repository: M3TvRepository
) {
    /**
     * Starts empty, so observers see an empty list until the saved categories are restored or
     * loaded.
     */
    private val mutableCategories = MutableStateFlow(listOf<M3TvCategory>())
    val categories = mutableCategories.asStateFlow()

    /**
     * With no replay, an effect emitted while nothing collects is dropped, and emit suspends until
     * every active collector has received it.
     */
    private val mutableEffects = MutableSharedFlow<ConsumableEvent<DeepLinkDestination>>(replay = 0)
    val effects = mutableEffects.asSharedFlow()

    /** Emitted when a load or a tapped item's look-up has finished, successfully or with a list error. */
    private val mutableNavigation = MutableSharedFlow<Unit>()
    val navigation = mutableNavigation.asSharedFlow()

    private val mutableErrors = MutableSharedFlow<AppException>()
    val errors = mutableErrors.asSharedFlow()

    init {
        // Restores saved categories; with nothing saved, the existing value is left unchanged.
        GlobalScope.launch {
            repository.loadSavedCategories()?.let { mutableCategories.value = it }
        }
        dispatcher
            .observe<M3TvAction>()
            .onEach { handle(it) }
            .launchIn(GlobalScope)

        // After logout completes the saved data is cleared before the in-memory list is emptied.
        dispatcher
            .observe<AuthEvent.LogoutEvent.LogoutComplete>()
            .onEach {
                repository.clearSavedCategories()
                mutableCategories.value = emptyList()
            }
            .launchIn(GlobalScope)
    }

    private suspend fun handle(action: M3TvAction) {
        when (action) {
            is M3TvAction.ErrorOccurred -> {
                when (action.location) {
                    // List errors emit a navigation event before the error itself, so listeners
                    // see that event first.
                    M3TvAction.ErrorLocation.List -> mutableNavigation.emit(Unit)
                }
                mutableErrors.emit(action.error)
            }

            is M3TvAction.CategoriesLoaded -> {
                mutableNavigation.emit(Unit)
                mutableCategories.value = action.categories
                repository.saveCategories(action.categories)
            }

            is M3TvAction.ListItemsLoaded -> {
                // The page is appended to its category; a category whose id does not match is
                // kept as it is.
                val categories = mutableCategories.updateAndGet { current ->
                    current.map { category ->
                        if (category.id == action.categoryId) {
                            category.copy(
                                items = category.items +
                                    action.listItems.items.filterIsInstance<M3TvListItem>(),
                                nextOffset = action.listItems.nextOffset,
                            )
                        } else {
                            category
                        }
                    }
                }
                mutableNavigation.emit(Unit)
                repository.saveCategories(categories)
            }

            is M3TvAction.NavigateToDetail -> {
                mutableNavigation.emit(Unit)
                mutableEffects.emit(ConsumableEvent(action.destination))
            }
        }
    }
}
