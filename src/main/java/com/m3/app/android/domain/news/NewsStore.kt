package com.m3.app.android.domain.news

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.news.model.NewsArticleId
import com.m3.app.android.domain.news.model.NewsCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import model.NewsArticleDetail

/**
 * Holds news state and turns dispatched news actions into events; its collectors run in
 * GlobalScope, so they outlive any screen and are never cancelled.
 */
class NewsStore(
    dispatcher: Dispatcher,
    newsRepository: NewsRepository,
) {
    /** The news categories with their loaded articles. */
    val articles: MutableStateFlow<List<NewsCategory>> = MutableStateFlow(emptyList())

    /** Emitted when a list request has finished, loaded or failed. */
    val events: MutableSharedFlow<Unit> = MutableSharedFlow()

    /** The loaded article details, by article id. */
    val details: MutableStateFlow<Map<NewsArticleId, NewsArticleDetail>> = MutableStateFlow(emptyMap())

    val errorEvents: MutableSharedFlow<AppException> = MutableSharedFlow()

    val readEvents: MutableSharedFlow<NewsArticle> = MutableSharedFlow()

    /** Emitted when a comment or reply was posted, so the screen moves to the comments. */
    val scrollEvents: MutableSharedFlow<Unit> = MutableSharedFlow()

    private val repository: NewsRepository = newsRepository

    init {
        val globalScope: CoroutineScope = GlobalScope
        globalScope.launch {
            // The cached categories are shown until the first load replaces them.
            repository.getCategoriesCache()?.let { articles.value = it }
        }
        dispatcher.observe(NewsAction::class).onEach { action ->
            when (action) {
                is NewsAction.CategoriesLoaded -> {
                    articles.value = action.categories
                    events.emit(Unit)
                    repository.updateCategoriesCache(action.categories)
                }

                is NewsAction.AdditionalItemsLoaded -> {
                    // The page is appended to its category; other categories stay as they are.
                    val categories = articles.value.map { category ->
                        if (category.id == action.categoryId) {
                            category.copy(
                                items = category.items + action.page.items,
                                readableMore = action.page.hasMoreFlag,
                            )
                        } else {
                            category
                        }
                    }
                    articles.value = categories
                    events.emit(Unit)
                    repository.updateCategoriesCache(categories)
                }

                is NewsAction.DetailLoaded -> {
                    details.value = details.value + (NewsArticleId(action.detail.id) to action.detail)
                }

                NewsAction.CommentPosted -> scrollEvents.emit(Unit)

                is NewsAction.LoadFailed -> {
                    // A failed list request ends the paging as a loaded one does.
                    if (action.location == NewsAction.ErrorLocation.List) events.emit(Unit)
                    errorEvents.emit(action.exception)
                }

                is NewsAction.Click -> {
                    // MutableSharedFlow() has no buffer, so this emit suspends until every current
                    // subscriber takes it.
                    readEvents.emit(action.article)
                }

                // The repository keeps no read state of news articles.
                is NewsAction.Read -> Unit
            }
        }.launchIn(globalScope)
        // On logout the cache is cleared, so the next user does not see the previous articles.
        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class).onEach {
            clear()
        }.launchIn(globalScope)
    }

    suspend fun clear() {
        repository.clearCache()
        articles.value = emptyList()
        details.value = emptyMap()
    }
}
