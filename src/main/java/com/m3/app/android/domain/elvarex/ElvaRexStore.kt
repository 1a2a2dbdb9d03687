package com.m3.app.android.domain.elvarex

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexCategory
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterDetailItem
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the members-media list, article and writer state, rebuilt only from actions observed on
 * the dispatcher; every handler ends by clearing the loading flag.
 */
class ElvaRexStore(
    dispatcher: Dispatcher,
    private val elvaRexRepository: ElvaRexRepository,
) {
    /**
     * The categories with their article or writer rows; handlers replace, append or patch one
     * category depending on the action.
     */
    val items: MutableStateFlow<List<ElvaRexCategory>> = MutableStateFlow(emptyList())
    val refreshSignals: MutableSharedFlow<Unit> = MutableSharedFlow()
    val articleMap: MutableStateFlow<Map<ElvaRexArticleId, ElvaRexArticle>> = MutableStateFlow(emptyMap())
    val writerMap: MutableStateFlow<Map<ElvaRexWriterId, ElvaRexWriterDetailItem>> = MutableStateFlow(emptyMap())

    private val isLoading = MutableStateFlow(false)
    val isLoadingState = isLoading.asStateFlow()

    val reloadSignals = MutableSharedFlow<Unit>()
    val likeSignals = MutableSharedFlow<AppException>()
    /** Errors of a follow or unfollow request, for the screen that sent it. */
    val followSignals = MutableSharedFlow<AppException>()
    val commentSignals = MutableSharedFlow<AppException>()

    /**
     * Collectors run in GlobalScope, so they live as long as the process, not as long as this
     * store.
     */
    init {
        // The cached categories are shown until the first load replaces them.
        GlobalScope.launch {
            elvaRexRepository.getCategoriesCache()?.let { items.value = it }
        }

        // On logout every cached list and map is emptied so the next account starts from nothing.
        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach { clear() }
            .launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.UpdateAllCategories::class)
            .onEach { action ->
                items.value = action.categories
                isLoading.value = false
                reloadSignals.emit(Unit)
                elvaRexRepository.updateCategoriesCache(action.categories)
            }.launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.UpdateSpecificCategory::class)
            .onEach { action ->
                // Only the category with updateId takes its new data; the others stay as they are.
                val updated = action.categories.find { it.id == action.updateId }
                if (updated != null) {
                    updateCategory(action.updateId) { updated }
                }
                isLoading.value = false
            }.launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.UpdateWriterListCategory::class)
            .onEach { action ->
                // Page 0 was loaded, so the writer rows are replaced and the next page is 1.
                updateCategory(action.categoryId) {
                    it.copy(items = action.items.items, readableMore = action.items.readableMore, nextPageNum = 1)
                }
                isLoading.value = false
            }.launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.AddAdditionalUnreadArticleListItems::class)
            .onEach { action ->
                // Unread paging is keyed on the last article, so no page number is kept.
                updateCategory(action.categoryId) {
                    it.copy(items = it.items + action.items.items, readableMore = action.items.readableMore)
                }
                isLoading.value = false
            }.launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.AddAdditionalListItems::class)
            .onEach { action ->
                updateCategory(action.categoryId) { category ->
                    // Drops incoming rows whose article id is already listed.
                    val additionalItems = action.items.items.filterNot { item ->
                        category.items.any { i -> (i as? ElvaRexListItem.Article)?.id == item.id }
                    }
                    category.copy(
                        items = category.items + additionalItems,
                        readableMore = action.items.readableMore,
                        nextPageNum = action.page + 1,
                    )
                }
                isLoading.value = false
            }.launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.AddAdditionalWriterListItems::class)
            .onEach { action ->
                updateCategory(action.categoryId) { category ->
                    // Same rule as for articles: writer ids already present are dropped.
                    val additionalItems = action.items.items.filterNot { item ->
                        category.items.any { i -> (i as? ElvaRexListItem.Writer)?.id == item.id }
                    }
                    category.copy(
                        items = category.items + additionalItems,
                        readableMore = action.items.readableMore,
                        nextPageNum = action.page + 1,
                    )
                }
                isLoading.value = false
            }.launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.UpdateDetailItem::class)
            .onEach { action ->
                articleMap.update { it + (action.articleId to action.item) }
                isLoading.value = false
            }.launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.UpdateWriterDetailItem::class)
            .onEach { action ->
                writerMap.update { it + (action.writerId to action.item) }
                isLoading.value = false
            }.launchIn(GlobalScope)

        // The read article loses its unread mark in every loaded writer's article list.
        dispatcher.observe(ElvaRexAction.ReadArticle::class)
            .onEach { action ->
                writerMap.update { writers ->
                    writers.mapValues { (_, detail) ->
                        detail.copy(
                            articles = detail.articles.map {
                                if (it.id == action.articleId) it.copy(isUnread = false) else it
                            },
                        )
                    }
                }
                isLoading.value = false
            }.launchIn(GlobalScope)

        // A follow change for a writer not in the map is ignored entirely.
        dispatcher.observe(ElvaRexAction.UpdateWriterFollowStatus::class)
            .onEach { action ->
                val writerId = action.writerId
                val currentWriter = writerMap.value[writerId]
                if (currentWriter != null) {
                    val updatedWriter = currentWriter.copy(
                        writer = currentWriter.writer.copy(isFollowing = action.isFollowing),
                    )
                    writerMap.update { it + (writerId to updatedWriter) }
                }
                isLoading.value = false
            }.launchIn(GlobalScope)

        // Errors only stop the loading indicator; already loaded data stays as it was.
        dispatcher.observe(ElvaRexAction.ErrorOccurredOnList::class)
            .onEach { 
                isLoading.value = false
            }.launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.ErrorOccurredOnDetail::class)
            .onEach { 
                isLoading.value = false 
            }.launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.ErrorOccurredOnWriterDetail::class)
            .onEach { 
                isLoading.value = false 
            }.launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.ErrorOccurredOnFollow::class)
            .onEach { action ->
                isLoading.value = false
                followSignals.emit(action.error)
            }.launchIn(GlobalScope)
    }

    /**
     * Replaces the category with [categoryId] by [transform] of it; when no loaded category has
     * that id, nothing changes.
     */
    private fun updateCategory(categoryId: ElvaRexCategoryId, transform: (ElvaRexCategory) -> ElvaRexCategory) {
        items.update { categories -> categories.map { if (it.id == categoryId) transform(it) else it } }
    }

    /**
     * The cached categories are cleared before the state is emptied, so the suspend call delays
     * the reset until it returns.
     */
    private suspend fun clear() {
        elvaRexRepository.clearCategoriesCache()
        items.value = emptyList()
        articleMap.value = emptyMap()
        writerMap.value = emptyMap()
        isLoading.value = false
    }
}
