/*
 * Holds MitaRo list and detail state, changed only by actions read from the dispatcher. Category
 * loads replace or extend items and save the new list through the repository. Detail loads add to
 * details, and each failure goes out on listError or detailError. listUpdated fires for every list
 * outcome, success or failure, and a logout event clears the repository cache and empties items.
 */
package com.m3.app.android.domain.mitaro

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.domain.mitaro.model.MitaRoCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.mitaro.MitaRoDetailItem

class MitaRoStore(
    dispatcher: Dispatcher,
    private val mitaRoRepository: MitaRoRepository
) {

    /**
     * Both collectors below run on GlobalScope, and nothing in this class cancels them.
     */
    private val scope: CoroutineScope = GlobalScope

    val items = MutableStateFlow(emptyList<MitaRoCategory>())
    /**
     * These shared flows have no replay or buffer. Emit suspends until every active collector has
     * taken the value, and a value emitted with no collectors is lost.
     */
    val listUpdated = MutableSharedFlow<Unit>()
    val details = MutableStateFlow<Map<MitaRoArticleId, MitaRoDetailItem>>(emptyMap())
    val listError = MutableSharedFlow<AppException>()
    val detailError = MutableSharedFlow<AppException>()

    init {
        dispatcher.observe<MitaRoAction>()
            .onEach {
                when (it) {
                    is MitaRoAction.AdditionalItemsLoaded -> {
                        // Appends the new page to the matching category and takes its
                        // readableMore, and other categories pass through unchanged. If no id
                        // matches, the unchanged list is still published and saved.
                        val list = items.value.map { category ->
                            if (category.id == it.categoryId) {
                                category.copy(
                                    items = category.items + it.items.items,
                                    readableMore = it.items.readableMore
                                )
                            } else category
                        }
                        // Emitted before items is set, so listUpdated collectors run while items
                        // still holds the previous list.
                        listUpdated.emit(Unit)
                        items.value = list
                        mitaRoRepository.saveCategories(list)
                    }
                    is MitaRoAction.CategoriesLoaded -> {
                        listUpdated.emit(Unit)
                        items.value = it.categories
                        mitaRoRepository.saveCategories(it.categories)
                    }
                    is MitaRoAction.DetailLoaded -> {
                        // Builds a new map with the item added, replacing any earlier entry with
                        // the same id, because the exposed Map cannot be changed in place.
                        details.value = details.value.toMutableMap().apply {
                            put(it.item.id, it.item)
                        }
                    }
                    is MitaRoAction.LoadFailed -> {
                        when (it.location) {
                            MitaRoAction.ErrorLocation.List -> {
                                listUpdated.emit(Unit)
                                listError.emit(it.error)
                            }
                            MitaRoAction.ErrorLocation.Detail -> {
                                detailError.emit(it.error)
                            }
                        }
                    }
                }
            }
            .launchIn(scope)

        dispatcher.observe<AuthEvent.LogoutEvent.LogoutComplete>()
            .onEach {
                mitaRoRepository.clearCache()
                items.value = emptyList()
            }
            .launchIn(scope)
    }
}
