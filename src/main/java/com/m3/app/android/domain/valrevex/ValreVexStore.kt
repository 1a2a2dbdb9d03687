/*
 * Holds the current ValreVex category list as a StateFlow, rebuilt from dispatched actions and
 * saved through the repository after each change. On creation it restores the saved list, then
 * reacts to list loads, page loads, failures and logout completion. updated fires after every list
 * or page result, success or failure, while errors carries the failure exceptions.
 */
package com.m3.app.android.domain.valrevex

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valrevex.model.ValreVexCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ValreVexStore(
    dispatcher: Dispatcher,
    private val repository: ValreVexRepository
) {
    private val coroutineScope: CoroutineScope = GlobalScope

    val categories = MutableStateFlow<List<ValreVexCategory>>(emptyList())

    //成功・失敗通知
    val updated = MutableSharedFlow<Unit>()
    /**
     * Both are shared flows without replay, so values emitted while no one collects are not kept.
     */
    val errors = MutableSharedFlow<AppException>()

    init {
        coroutineScope.launch {
            repository.loadSavedCategories()?.also {
                categories.value = it
            }
        }

        dispatcher.observe(ValreVexAction::class)
            .onEach { action ->
            when(action) {
                is ValreVexAction.ListLoadedAction -> {
                    updated.emit(Unit)
                    categories.value = action.categories
                    repository.saveCategories(action.categories)
                }
                is ValreVexAction.FailureAction -> {
                    when(action.location) {
                        ValreVexAction.ErrorLocation.List -> updated.emit(Unit)
                    }
                    errors.emit(action.exception)
                }

                is ValreVexAction.ItemsLoadedAction -> {
                    val nextCategories = categories.value.map {
                        // Only the category whose nextPageNum still equals the fetched page
                        // changes. For example, page 2 appends its items, sets nextPageNum to 3
                        // and takes the new readableMore, so a second page 2 result then matches
                        // nothing.
                        if(it.id == action.categoryId && it.nextPageNum == action.pageNum) {
                            it.copy(
                                readableMore = action.additional.readableMore,
                                nextPageNum = it.nextPageNum + 1,
                                items = it.items + action.additional.items
                            )
                        } else {
                            it
                        }
                    }
                    updated.emit(Unit)
                    categories.value =  nextCategories
                    repository.saveCategories(nextCategories)
                }
            }
        }
            .launchIn(coroutineScope)

        // Logout wipes both the saved copy and the in-memory list.
        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class).onEach {
            repository.clearSavedCategories()
            categories.value = emptyList()
        }
            .launchIn(coroutineScope)
    }
}
