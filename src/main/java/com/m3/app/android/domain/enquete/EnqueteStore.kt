/*
 * Holds the enquete categories as a state flow that starts empty and is filled from the
 * repository's saved list. UpdateAllCategories replaces and saves the list, AddAdditionalListItems
 * extends it one page at a time, and auth events empty it. Appended pages and errors are
 * re-emitted on shared flows that have no replay, so a late collector misses earlier ones. All
 * collectors run in GlobalScope, so they last for the whole process.
 */
package com.m3.app.android.domain.enquete

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.enquete.model.EnqueteCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class EnqueteStore(
    dispatcher: Dispatcher,
    private val repository: EnqueteRepository,
) {

    val state = MutableStateFlow<List<EnqueteCategory>>(emptyList())

    val mutableUpdates = MutableSharedFlow<EnqueteAction.AddAdditionalListItems>()

    val mutableEffects = MutableSharedFlow<AppException>()

    init {
        val scope = GlobalScope

        scope.launch { state.value = repository.fetchCategories() }

        // Observes the whole AuthEvent type rather than one specific event, so any auth event it
        // delivers wipes both the saved and the in-memory categories.
        dispatcher
            .observe(AuthEvent::class)
            .onEach { clearCategories() }
            .launchIn(scope)

        dispatcher
            .observe(EnqueteAction.UpdateAllCategories::class)
            .onEach {
                state.value = it.payload
                repository.saveCategories(it.payload)
            }
            .launchIn(scope)

        dispatcher
            .observe(EnqueteAction.AddAdditionalListItems::class)
            .onEach { action ->
                // The page is appended to its category, whose next page follows it; an empty page
                // means there is nothing more to read.
                state.value = state.value.map { category ->
                    if (category.id != action.categoryId) return@map category
                    category.copy(
                        items = category.items + action.items,
                        nextPageNum = action.page + 1,
                        readableMore = action.items.isNotEmpty(),
                    )
                }
                // Emitted after the state update, so collectors already see the new items in
                // state. It is sent even when no category matched the id.
                mutableUpdates.emit(action)
            }
            .launchIn(scope)

        dispatcher
            .observe(EnqueteAction.Error::class)
            .onEach { mutableEffects.emit(it.error) }
            .launchIn(scope)
    }

    private suspend fun clearCategories() {
        repository.clearCategories()
        state.value = emptyList()
    }

}
