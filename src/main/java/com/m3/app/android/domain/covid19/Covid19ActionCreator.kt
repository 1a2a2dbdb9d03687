/*
 * Turns requests for URLs, article lists and categories into Covid19Action values sent through the
 * dispatcher. Each public method launches a coroutine on GlobalScope, awaits a repository call,
 * and dispatches a success or error action, so callers return at once and results arrive later.
 * URL handling first asks AppRepository to resolve the link, then hands app-internal links to
 * DeepLinkActionCreator and dispatches the rest as UrlAction. Article-list and category failures
 * both report ErrorLocation.List.
 */
package com.m3.app.android.domain.covid19

import android.net.Uri
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.common.UrlTypeDetector
import com.m3.app.android.domain.covid19.model.ArticleItem
import com.m3.app.android.domain.covid19.model.Covid19Category
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.util.Dispatcher
import flux.DispatchingActionCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class Covid19ActionCreator(
    dispatcher: Dispatcher,
    private val appRepository: AppRepository,
    private val covid19Repository: Covid19Repository,
    private val deepLinkActionCreator: DeepLinkActionCreator
) : DispatchingActionCreator<Covid19Action>(dispatcher) {

    /**
     * Coroutines launched here are not tied to any lifecycle, so nothing cancels them when the
     * caller goes away.
     */
    private val globalScope: CoroutineScope = GlobalScope

    /**
     * URLを解決し、種類に応じて適切なアクションを起こす
     */
    fun dispatchUrl(url: Uri) {
        globalScope.launch {
            val resolvedUrl = appRepository.fetchByNameAndUrl(
                url.toString(),
                "from_web"
            )
            // If resolution fails or yields null, the original url is used, so a failed lookup
            // still proceeds with the link as given.
            val uri = resolvedUrl.getOrNull() ?: url
            if (UrlTypeDetector.detect(uri) == UrlTypeDetector.UrlType.M3COMAPP) {
                // m3.com app内の動作だったらdeepLinkActionCreatorに任せる
                deepLinkActionCreator.dispatchUri(uri, false, false)
            } else {
                // それ以外の場合は UrlAction を発行する
                dispatch(Covid19Action.UrlAction(uri))
            }
        }
    }

    fun loadAdditionalListItems(categoryId: Int, lastArticleId: String) {
        globalScope.launch {
            // Requests up to 20 articles after lastArticleId; the loaded page is tagged with
            // categoryId so listeners can tell which category it belongs to.
            when (
                val result = covid19Repository.getArticleList(
                    categoryId = categoryId,
                    limit = 20,
                    lastArticleId = lastArticleId
                )
            ) {
                is Result.Success<List<ArticleItem>> -> {
                    dispatch(
                        Covid19Action.ArticleListLoaded(
                            categoryId = categoryId,
                            articleList = result.value
                        )
                    )
                }
                is Result.Failure<List<ArticleItem>> -> {
                    dispatch(
                        Covid19Action.ErrorAction(
                            exception = result.cause,
                            location = Covid19Action.ErrorLocation.List
                        )
                    )
                }
            }
        }
    }

    /**
     * Fetches every category in one call, with no paging.
     */
    fun updateAllCategories() {
        globalScope.launch {
            when (
                val result = covid19Repository.getCategories()
            ) {
                is Result.Success<List<Covid19Category>> -> {
                    dispatch(
                        Covid19Action.CategoryListLoaded(
                            categoryList = result.value
                        )
                    )
                }
                is Result.Failure<List<Covid19Category>> -> {
                    // Uses the same List location as article-list failures, so receivers cannot
                    // tell the two apart by location alone.
                    dispatch(
                        Covid19Action.ErrorAction(
                            exception = result.cause,
                            location = Covid19Action.ErrorLocation.List
                        )
                    )
                }
            }
        }
    }
}
