/*
 * Keeps the pharmacist community categories in a state flow, in step with dispatched actions and
 * the repository's cache. On creation it loads any cached list, then replaces the list on a load,
 * extends one category on a toggle, and emits refresh or error events. A completed logout empties
 * both the flow and the cache. All collectors run in GlobalScope, so they are never cancelled with
 * any caller's scope.
 */
package com.m3.app.android.domain.pharmacistcommunity

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategory
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityListItem
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PharmacistCommunityStore(
    dispatcher: Dispatcher,
    val pharmacistCommunityRepository: PharmacistCommunityRepository,
) {
    val categories = MutableStateFlow<List<PharmacistCommunityCategory>>(emptyList())
    /**
     * Neither shared flow has replay or a buffer, so emit suspends the action collector until
     * every subscriber takes the value, and a value emitted with no subscriber is lost.
     */
    val refreshEvents = MutableSharedFlow<Unit>()
    val errorEvents = MutableSharedFlow<AppException>()

    init {
        GlobalScope.launch {
            pharmacistCommunityRepository.getCategoriesCache()?.let { categories.value = it }
        }
        dispatcher.observe<PharmacistCommunityAction>()
            .onEach {
                when (it) {
                    is PharmacistCommunityAction.CategoriesLoaded -> {
                        categories.value = it.categories
                        // The refresh goes out before the cache write, so the write waits until
                        // subscribers have taken the event.
                        refreshEvents.emit(Unit)
                        pharmacistCommunityRepository.updateCategoriesCache(it.categories)
                    }
                    is PharmacistCommunityAction.CategoryToggled -> {
                        // Only the matching category changes, e.g. nextPageNum 2 with 3 items plus
                        // 2 fetched items becomes nextPageNum 3 with 5 items; fetched items that
                        // are not list items are dropped.
                        categories.update { categories ->
                            categories.map { category ->
                                if (category.id == it.categoryId) {
                                    category.copy(
                                        readableMore = it.additionalItems.readableMore,
                                        nextPageNum = category.nextPageNum + 1,
                                        items = category.items +
                                            it.additionalItems.items.filterIsInstance<PharmacistCommunityListItem>(),
                                    )
                                } else {
                                    category
                                }
                            }
                        }
                    }
                    is PharmacistCommunityAction.ActionError -> {
                        when (it.location) {
                            // A list error also sends a refresh before the error itself is passed
                            // on.
                            PharmacistCommunityAction.ErrorLocation.List -> refreshEvents.emit(Unit)
                        }
                        errorEvents.emit(it.error)
                    }
                }
            }
            .launchIn(GlobalScope)

        dispatcher.observe<AuthEvent>()
            .onEach {
                when (it) {
                    is AuthEvent.LogoutEvent.LogoutComplete -> {
                        // The shown list is emptied before the stored cache is cleared.
                        categories.value = emptyList()
                        pharmacistCommunityRepository.clearCategories()
                    }
                    else -> { /* do nothing */
                    }
                }
            }
            .launchIn(GlobalScope)
    }
}
