/*
 * Keeps the category list in a state flow. It is seeded once from the repository's cached list,
 * then driven by dispatcher events collected in GlobalScope. UpdateAllCategories replaces and
 * persists the list, then signals categoryUpdates. Any AuthEvent clears both storage and memory,
 * and Error actions are re-emitted on errorEvents.
 */
package com.m3.app.android.domain.select

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.select.model.SelectCategory

class SelectStore(
    dispatcher: Dispatcher,private val selectRepository: SelectRepository
)
{
    // Category-related state
    val categories = MutableStateFlow<List<SelectCategory>>(emptyList())
    private val categoryUpdates = MutableSharedFlow<Unit>()
    /**
     * Has no replay or buffer, so emit waits for subscribers, and an error raised with no
     * subscriber is lost.
     */
    val errorEvents = MutableSharedFlow<AppException>()

    init {
        val globalScope = GlobalScope
        globalScope.launch {
            // A null cache leaves the empty initial list in place.
            selectRepository.loadCategories()?.let { categories.value = it }
        }
        // Every AuthEvent subtype triggers the clear, not only logout.
        dispatcher.observe(AuthEvent::class)
            .onEach { clearCategories() }
            .launchIn(globalScope)
        dispatcher.observe(SelectAction.UpdateAllCategories::class)
            .onEach { action ->
                categories.value = action.categories
                // Memory is updated before persisting, so collectors see the new list while it is
                // still being saved.
                selectRepository.updateCategories(action.categories)
                categoryUpdates.emit(Unit)
            }
            .launchIn(globalScope)
        dispatcher.observe(SelectAction.Error::class)
            .onEach { action -> errorEvents.emit(action.error) }
            .launchIn(globalScope)
    }

    private suspend fun clearCategories() {
        // Storage is cleared first, then memory.
        selectRepository.clearCategories()
        categories.value = emptyList()
    }
}
