package com.m3.app.android.domain.elvarex

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.elvarex.model.JoinChannelFollowableWriter
import com.m3.app.android.domain.elvarex.model.ElvaRexArticle
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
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
     * Mixed list of article and writer rows; handlers replace, append or patch it depending on the
     * action.
     */
    private val items: MutableStateFlow<List<ElvaRexListItem>> = MutableStateFlow(emptyList())
    val refreshSignals: MutableSharedFlow<Unit> = MutableSharedFlow()
    val articleMap: MutableStateFlow<Map<ElvaRexArticleId, ElvaRexArticle>> = MutableStateFlow(emptyMap())
    val writerMap: MutableStateFlow<Map<ElvaRexWriterId, JoinChannelFollowableWriter>> = MutableStateFlow(emptyMap())

    private val isLoading = MutableStateFlow(false)
    val isLoadingState = isLoading.asStateFlow()

    val reloadSignals = MutableSharedFlow<Unit>()
    val likeSignals = MutableSharedFlow<Unit>()
    val followSignals = MutableSharedFlow<Unit>()
    val commentSignals = MutableSharedFlow<Unit>()

    /**
     * Collectors run in GlobalScope, so they live as long as the process, not as long as this
     * store.
     */
    init {
        GlobalScope.launch {
            elvaRexRepository.fetchWriters()
        }

        // On logout every cached list and map is emptied so the next account starts from nothing.
        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach { clear() }
            .launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.UpdateAllCategories::class)
            .onEach { action ->
                items.update { action.items }
                articleMap.update { action.articles }
                isLoading.value = false
            }.launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.UpdateSpecificCategory::class)
            .onEach { action ->
                items.update { 
                    // Appends without deduplication, so a category loaded twice shows its rows
                    // twice.
                    it + action.items
                }
                articleMap.update {
                    it + action.articles
                }
                isLoading.value = false
            }.launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.UpdateWriterListCategory::class)
            .onEach { action ->
                items.update { action.items }
                writerMap.update { action.writers }
                isLoading.value = false
            }.launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.AddAdditionalUnreadArticleListItems::class)
            .onEach { action ->
                items.update {
                    it + action.items
                }
                articleMap.update {
                    it + action.articles
                }
                isLoading.value = false
            }.launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.AddAdditionalListItems::class)
            .onEach { action ->
                items.update {
                    // Drops incoming rows whose article id is already listed, and also any row
                    // that is not an article, since a null id is filtered out too.
                    val additionalItems = action.items.filterNot { item -> 
                        // Filter out items that already exist to prevent duplicates
                        val articleId = (item as? ElvaRexListItem.Article)?.listArticle?.id
                        // Linear scan per incoming item, so cost grows as incoming size times
                        // current list size.
                        articleId == null || it.any { i -> (i as? ElvaRexListItem.Article)?.listArticle?.id == articleId }
                    }
                    it + additionalItems
                }
                articleMap.update {
                    it + action.articles
                }
                isLoading.value = false
            }.launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.AddAdditionalWriterListItems::class)
            .onEach { action ->
                items.update {
                    // Same rule as for articles: non-writer rows and writer ids already present
                    // are dropped.
                    val additionalItems = action.items.filterNot { item -> 
                        val writerId = (item as? ElvaRexListItem.Writer)?.writer?.id
                        writerId == null || it.any { i -> (i as? ElvaRexListItem.Writer)?.writer?.id == writerId }
                    }
                    it + additionalItems
                }
                writerMap.update {
                    it + action.writers
                }
                isLoading.value = false
            }.launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.UpdateDetailItem::class)
            .onEach { action ->
                val articleId = action.article.id
                // The map entry is replaced before the list row so both reflect the same article.
                articleMap.update { it + (articleId to action.article) }
                val listItem = ElvaRexListItem.Article(action.article.toListArticle())
                items.update {
                    // Patches the last matching row in place; if none exists the row is put at the
                    // front, so a detail opened from outside the list appears at the top.
                    val index = it.indexOfLast { i -> 
                        i is ElvaRexListItem.Article && i.listArticle.id == articleId
                    }
                    if (index != -1) {
                        it.toMutableList().apply { set(index, listItem) }
                    } else {
                        listOf(listItem) + it
                    }
                }
                isLoading.value = false
            }.launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.UpdateWriterDetailItem::class)
            .onEach { action ->
                val writerId = action.writerId
                writerMap.update { it + (writerId to action.writer) }
                // Same replace-or-prepend rule as for article detail, keyed by writer id.
                val listItem = ElvaRexListItem.Writer(action.writer.toListWriter())
                 items.update {
                    val index = it.indexOfLast { i -> 
                        i is ElvaRexListItem.Writer && i.writer.id == writerId
                    }
                    if (index != -1) {
                        it.toMutableList().apply { set(index, listItem) }
                    } else {
                        listOf(listItem) + it
                    }
                }
                isLoading.value = false
            }.launchIn(GlobalScope)

        dispatcher.observe(ElvaRexAction.ReadArticle::class)
            .onEach { action ->
                val articleId = action.limitedArticle.id
                // Keeps the cached article and swaps only its limited part; with no cached entry,
                // the article must be present in the action's map or the non-null assertion
                // throws.
                articleMap.update {
                    val currentArticle = it[articleId]
                    it + (articleId to (currentArticle?.copy(limited = action.limitedArticle) ?: action.articles[articleId]!!))
                }
                val listItem = ElvaRexListItem.Article(action.limitedArticle.toListArticle())
                items.update { 
                    val index = it.indexOfLast { i -> 
                        i is ElvaRexListItem.Article && i.listArticle.id == articleId
                    }
                    if (index != -1) {
                        it.toMutableList().apply { set(index, listItem) }
                    } else {
                        listOf(listItem) + it
                    }
                }
                isLoading.value = false
            }.launchIn(GlobalScope)

        // A follow change for a writer not in the map is ignored entirely, and the list is left
        // unchanged when no row matches.
        dispatcher.observe(ElvaRexAction.UpdateWriterFollowStatus::class)
            .onEach { action ->
                val writerId = action.writerId
                val currentWriter = writerMap.value[writerId]
                if (currentWriter != null) {
                    val updatedWriter = currentWriter.copy(isFollowing = action.isFollowing)
                    writerMap.update { it + (writerId to updatedWriter) }
                    items.update {
                        val index = it.indexOfLast { i -> 
                            i is ElvaRexListItem.Writer && i.writer.id == writerId
                        }
                        if (index != -1) {
                            it.toMutableList().apply { set(index, ElvaRexListItem.Writer(updatedWriter.toListWriter())) }
                        } else it
                    }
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
            .onEach { 
                isLoading.value = false 
            }.launchIn(GlobalScope)
    }

    /**
     * Writers are fetched again before the state is emptied, so the suspend call delays the reset
     * until it returns.
     */
    private suspend fun clear() {
        elvaRexRepository.fetchWriters()
        items.value = emptyList()
        articleMap.value = emptyMap()
        writerMap.value = emptyMap()
        isLoading.value = false
    }
}
