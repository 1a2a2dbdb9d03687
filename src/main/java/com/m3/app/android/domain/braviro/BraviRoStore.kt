/*
 * Holds the BraviRo category list and loaded detail items as observable state, updated only by
 * BraviRoAction events from the dispatcher. Each category change is published to items, announced
 * on refreshed and then written to the repository cache. Errors are sorted by kind into three
 * failure streams. A completed logout empties the state and the repository.
 */
package com.m3.app.android.domain.braviro

import app.braviro.BraviRoDetailItem
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.braviro.model.BraviRoCategory
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@OptIn(DelicateCoroutinesApi::class)
public class BraviRoStore(
    dispatcher: Dispatcher,
    private val repository: BraviRoRepository,
) {
    /**
     * Collectors launched here are never cancelled, so they keep running for as long as the
     * process does.
     */
    private val scope = GlobalScope

    public val items: MutableStateFlow<List<BraviRoCategory>> = MutableStateFlow(emptyList())
    /**
     * Has no replay or buffer, so emit waits until current subscribers take the value, and
     * emissions with no subscriber are dropped.
     */
    public val refreshed: MutableSharedFlow<Unit> = MutableSharedFlow()
    public val details: MutableStateFlow<Map<BraviRoItemId, BraviRoDetailItem>> =
        MutableStateFlow(emptyMap())
    public val topicRequests: MutableSharedFlow<ConferenceTopicId> = MutableSharedFlow()

    public val fetchFailures: MutableSharedFlow<AppException> = MutableSharedFlow()
    public val validationFailures: MutableSharedFlow<AppException> = MutableSharedFlow()
    public val unknownFailures: MutableSharedFlow<AppException> = MutableSharedFlow()

    init {
        // Load the persisted categories once at startup.
        scope.launch {
            // A null cache leaves items as the empty list.
            repository.getAllCategoriesCache()?.let { items.value = it }
        }

        dispatcher.observe(BraviRoAction::class).onEach {
            when (it) {
                is BraviRoAction.CategoriesLoaded -> {
                    items.value = it.categories
                    refreshed.emit(Unit)
                    repository.updateCategoriesCache(it.categories)
                }

                is BraviRoAction.AdditionalItemsLoaded -> {
                    val currentCategories = items.value
                    // Only the category with the matching id changes. For example, 20 items plus
                    // 10 loaded ones gives 30 items, and readableMore takes the new value. If no
                    // id matches, the list is unchanged but is still emitted and cached.
                    val updatedCategories = currentCategories.map { category ->
                        if (category.id == it.categoryId) {
                            category.copy(
                                readableMore = it.additionalItems.readableMore,
                                items = category.items + it.additionalItems.items,
                            )
                        } else {
                            category
                        }
                    }
                    items.value = updatedCategories
                    refreshed.emit(Unit)
                    repository.updateCategoriesCache(updatedCategories)
                }

                is BraviRoAction.DetailLoaded -> {
                    // Builds a new map so the StateFlow sees a changed value. A detail with an id
                    // already present replaces the old entry.
                    details.value = details.value.toMutableMap().apply {
                        set(it.detail.id, it.detail)
                    }
                }

                is BraviRoAction.ReplyPosted -> {
                    topicRequests.emit(ConferenceTopicId(it.topicId))
                }

                is BraviRoAction.ActionError ->
                    when (it.kind) {
                        BraviRoAction.ErrorKind.FETCH -> {
                            // refreshed is also emitted on fetch failure, so waiters on refreshed
                            // see the end of a failed load too.
                            refreshed.emit(Unit)
                            fetchFailures.emit(it.error)
                        }

                        BraviRoAction.ErrorKind.VALIDATION ->
                            validationFailures.emit(it.error)

                        BraviRoAction.ErrorKind.UNKNOWN ->
                            unknownFailures.emit(it.error)
                    }
            }
        }.launchIn(scope)

        dispatcher.observe(AuthEvent::class).onEach {
            when (it) {
                is AuthEvent.LogoutEvent.LogoutComplete -> clear()
                else -> {}
            }
        }.launchIn(scope)
    }

    /**
     * Clears in-memory categories before the repository and details after it. Because clearAll
     * suspends, observers can briefly see empty items while details are still populated.
     */
    private suspend fun clear() {
        items.value = emptyList()
        repository.clearAll()
        details.value = emptyMap()
    }
}
