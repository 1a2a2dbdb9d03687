/*
 * Turns Covid19Action events from the dispatcher into shared flows that the UI observes: a
 * replayed category list, plus URL, error and refresh-end events. Each load result emits the
 * refresh signal first and then updates the categories. A completed logout replaces the categories
 * with an empty list. Both collectors are started in init and run in the given scope.
 */
package com.m3.app.android.domain.covid19

import android.net.Uri
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.covid19.model.Covid19Category
import com.m3.app.android.domain.covid19.model.SectionedCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class Covid19Store(
    dispatcher: Dispatcher,
    scope: CoroutineScope
) {

    /**
     * With replay = 1, new collectors get the latest list at once, and ArticleListLoaded reads the
     * replay cache as the current state.
     */
    val categories: MutableSharedFlow<List<Covid19Category>> = MutableSharedFlow(replay = 1)

    /**
     * Fires when a load ends, loaded or failed.
     */
    val refreshRequests: MutableSharedFlow<Unit> = MutableSharedFlow()

    /**
     * There is no replay or buffer, so a URI emitted while nobody is collecting is dropped.
     */
    val urls: MutableSharedFlow<Uri> = MutableSharedFlow()

    /**
     * Like urls, an error emitted with no collector is lost.
     */
    val errors: MutableSharedFlow<AppException> = MutableSharedFlow()

    init {
        dispatcher.observe(Covid19Action::class)
            .onEach { action ->
                when (action) {
                    is Covid19Action.CategoryListLoaded -> {
                        refreshRequests.emit(Unit)
                        categories.emit(action.categoryList)
                    }
                    is Covid19Action.ArticleListLoaded -> {
                        refreshRequests.emit(Unit)
                        // Before any CategoryListLoaded, the cache is empty, so an empty list is
                        // mapped and emitted again.
                        val current = categories.replayCache.firstOrNull() ?: emptyList()
                        categories.emit(
                            current.map { category ->
                                // The page is appended to the last section of its category; an
                                // empty page means there is nothing more to load.
                                if (category is SectionedCategory && category.id.value == action.categoryId) {
                                    val sections = category.sections
                                    category.copy(
                                        sections = if (sections.isEmpty()) sections else
                                            sections.dropLast(1) + sections.last().let {
                                                it.copy(items = it.items + action.articleList)
                                            },
                                        hasMore = action.articleList.isNotEmpty(),
                                    )
                                } else {
                                    category
                                }
                            }
                        )
                    }
                    is Covid19Action.UrlAction -> urls.emit(action.uri)
                    is Covid19Action.ErrorAction -> {
                        when (action.location) {
                            // Only the List location ends a refresh here, while the error itself
                            // is emitted for every location.
                            Covid19Action.ErrorLocation.List -> refreshRequests.emit(Unit)
                        }
                        errors.emit(action.exception)
                    }
                }
            }
            .launchIn(scope)

        // On logout, an empty list is emitted so that the replay cache no longer holds the
        // previous user's categories.
        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach { categories.emit(emptyList()) }
            .launchIn(scope)
    }
}
