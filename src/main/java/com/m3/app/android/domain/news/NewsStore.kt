package com.m3.app.android.domain.news

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Holds news state and turns dispatched news actions into events; its collectors run in
 * GlobalScope, so they outlive any screen and are never cancelled.
 */
class NewsStore(
    dispatcher: Dispatcher,
    newsRepository: NewsRepository,
) {
    val articles: MutableStateFlow<List<NewsArticle>> = MutableStateFlow(emptyList())

    val events: MutableSharedFlow<Unit> = MutableSharedFlow()

    val selection: MutableStateFlow<Any?> = MutableStateFlow(null)

    val navigationEvents: MutableSharedFlow<NewsRoute> = MutableSharedFlow()

    val errorEvents: MutableSharedFlow<Throwable> = MutableSharedFlow()

    val readEvents: MutableSharedFlow<NewsArticle> = MutableSharedFlow()

    val scrollEvents: MutableSharedFlow<Unit> = MutableSharedFlow()

    private val repository: NewsRepository = newsRepository

    init {
        val globalScope: CoroutineScope = GlobalScope
        globalScope.launch {
            // Mirrors every repository emission into articles, so readers see the latest list
            // without calling the repository.
            repository.observeArticles().collect { list ->
                articles.value = list
            }
        }
        dispatcher.observe(NewsAction::class).onEach { action ->
            when (action) {
                is NewsAction.Click -> {
                    // MutableSharedFlow() has no buffer, so this emit suspends until every current
                    // subscriber takes it.
                    readEvents.emit(action.article)
                }

                is NewsAction.Read -> {
                    // A Read always marks the article as viewed; nothing here ever sets it back to
                    // false.
                    repository.setViewed(action.article.id, value = true)
                }
            }
        }.launchIn(globalScope)
        // On logout the cache is cleared, so the next user does not see the previous articles.
        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class).onEach {
            clear()
        }.launchIn(globalScope)
    }

    suspend fun clear() {
        // The cache is cleared before the list is emptied; a later repository emission can still
        // refill articles.
        repository.clearCache()
        articles.value = emptyList()
    }
}
