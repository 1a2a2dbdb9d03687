/*
 * Holds the in-memory category list, seeds it once from the repository, and then updates it in
 * response to dispatched actions. Each list change emits on itemsChanged, replaces the categories
 * value, and writes the new list through saveCategories. Errors are forwarded to errors, and a
 * completed logout clears both the cache and the memory copy. Every coroutine here is started in
 * GlobalScope, so nothing in this class cancels them.
 */
package com.m3.app.android.domain.jalbetec

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.jalbetec.model.JalbeTecCategory
import com.m3.app.android.domain.jalbetec.model.JalbeTecListItem
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class JalbeTecStore(
    dispatcher: Dispatcher,
    private val repository: JalbeTecRepository
) {

    val categories = MutableStateFlow<List<JalbeTecCategory>>(emptyList())
    val itemsChanged = MutableSharedFlow<Unit>()
    val errors = MutableSharedFlow<AppException>()

    init {
        // This runs asynchronously, so categories stays empty until the stored list arrives.
        GlobalScope.launch {
            val stored = repository.fetchCategories()
            if (stored != null) {
                categories.value = stored
            }
        }

        dispatcher.observe(JalbeTecAction::class).onEach { action ->
            when (action) {
                is JalbeTecAction.SelectFilter -> {
                    // Only the category whose next page matches the loaded page gets the new items appended.
                    val inner: List<JalbeTecCategory> = categories.value.map { old ->
                        if (old.id == action.id && old.nextPageNum == action.page) {
                            // For example, a category with nextPageNum 2 that receives page 2 ends
                            // up with nextPageNum 3 and the new list items appended, while a page
                            // 1 or page 3 result leaves it unchanged.
                            JalbeTecCategory(
                                id = old.id,
                                name = old.name,
                                shortName = old.shortName,
                                readableMore = action.items.readableMore,
                                nextPageNum = old.nextPageNum + 1,
                                items = old.items + action.items.items.filterIsInstance<JalbeTecListItem>(),
                            )
                        } else {
                            old
                        }
                    }
                    // The flow has no replay, so subscribers that are not collecting at this
                    // moment miss the signal.
                    itemsChanged.emit(Unit)
                    categories.value = inner
                    repository.saveCategories(inner)
                }
                is JalbeTecAction.ShowItems -> {
                    itemsChanged.emit(Unit)
                    categories.value = action.items
                    // Unlike SelectFilter, this replaces the whole list instead of merging pages.
                    repository.saveCategories(action.items)
                }
                is JalbeTecAction.ShowError -> {
                    errors.emit(action.exception)
                }
            }
        }.launchIn(GlobalScope)

        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class).onEach {
            repository.clearCache()
            // The cache is cleared before memory, and both are reset even if a restore is still
            // pending.
            categories.value = emptyList()
        }.launchIn(GlobalScope)
    }
}
