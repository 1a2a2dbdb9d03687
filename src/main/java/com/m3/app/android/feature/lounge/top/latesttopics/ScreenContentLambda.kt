/*
 * Provides one function object that either fills a LazyListScope or registers destinations on a
 * NavGraphBuilder, depending on kind. Every input is stored untyped and cast only inside invoke.
 * If an argument has the wrong type for its kind, invoke fails with ClassCastException, not
 * construction. The two public constructors only reorder their arguments into the private one,
 * which sets kind first.
 */
package com.m3.app.android.feature.lounge.top.latesttopics

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.X_2
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.u_2
import com.m3.app.android.feature.news.top.NewsListItem
import com.m3.app.android.feature.news.top.NewsTopComposables
import com.m3.app.android.feature.news.top.NewsTopContract
import com.m3.app.android.feature.news.top.NewsTopEmptyContent
import com.m3.app.android.feature.news.top.NewsTopHeader
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionContent
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionDestination
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionViewModel
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpContent
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpViewModel
import news.thumbnail.ThumbnailUrlBuilder

/**
 * 複数画面のリスト／ナビゲーション構築処理をまとめたラムダ。[kind] で処理を切り替える。
 * 0: 記事カテゴリの LazyColumn、1: ニュース一覧の LazyColumn、2: 検索条件の NavHost、それ以外: テストプレミアム LP の NavHost
 */
@Suppress("UNCHECKED_CAST")
internal class ScreenContentLambda private constructor(
    private val kind: Int,
    private val primary: Any?,
    private val callback: Function1<*, *>,
    private val secondary: Any?,
    private val tertiary: Any?,
) : (Any?) -> Any? {

    /**
     * Takes kind last and passes the other arguments through in the same slots.
     */
    constructor(
        primary: Any?,
        callback: Function1<*, *>,
        secondary: Any?,
        tertiary: Any?,
        kind: Int,
    ) : this(kind, primary, callback, secondary, tertiary)

    /**
     * Puts list into primary and navController into secondary, which are the slots that kind 2 and
     * the default branch read.
     */
    constructor(
        list: List<*>,
        navController: u_2,
        tertiary: Any?,
        callback: Function1<*, *>,
        kind: Int,
    ) : this(kind, list, callback, navController, tertiary)

    /**
     * p1 is the receiver scope for the chosen kind. Every branch returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as LazyListScope
                val uiState = primary as LatestTopicsCategoryUiState
                // The header row is always added first, with a fixed key, whatever the state is.
                scope.item(
                    key = LatestTopicsLazyItem.Header.key,
                    contentType = LatestTopicsLazyItem.Header.contentType,
                ) {
                    LatestTopicsCategoryHeader(uiState)
                }
                // While the first page is loading, the list is empty but the empty message is held
                // back. The screen then shows only the header.
                if (uiState.listItems.isEmpty() && !uiState.isLoading) {
                    scope.item(
                        key = LatestTopicsLazyItem.Empty.key,
                        contentType = LatestTopicsLazyItem.Empty.contentType,
                        content = LatestTopicsComposables.emptyStateContent,
                    )
                } else {
                    // These casts only check that each value is a function, so the argument types
                    // are not verified here. All three handlers go unchanged to each list row.
                    val secondHandler = secondary as (Any?) -> Unit
                    val thirdHandler = tertiary as (Any?) -> Unit
                    val onItemEvent = callback as (Any?) -> Unit
                    // Keys come from each item, so the customize_area_<index> keys built by the
                    // view model keep area rows stable across recomputes.
                    scope.items(
                        items = uiState.listItems,
                        key = { it.key },
                        contentType = { it.contentType },
                    ) { item ->
                        LatestTopicsListItem(item, onItemEvent, secondHandler, thirdHandler)
                    }
                    // The loading row comes after the last item and is added only while more items
                    // are being fetched.
                    if (uiState.isAdditionalLoading) {
                        scope.item(
                            key = LatestTopicsLazyItem.Loading.key,
                            contentType = LatestTopicsLazyItem.Loading.contentType,
                            content = LatestTopicsComposables.loadingContent,
                        )
                    }
                }
                return Unit
            }
            1 -> {
                val scope = p1 as LazyListScope
                // Kind 1 follows the same layout for news: a header, then either the empty content
                // or one row per item.
                val state = primary as NewsTopContract.State
                scope.item {
                    NewsTopHeader(state)
                }
                if (state.newsItems.isEmpty()) {
                    scope.item {
                        NewsTopEmptyContent(state)
                    }
                } else {
                    val thumbnailUrlBuilder = secondary as ThumbnailUrlBuilder
                    val holder = tertiary as X_2
                    val onItemEvent = callback as (Any?) -> Unit
                    // These rows have no key, so Compose tracks them by position.
                    scope.items(state.newsItems) { news ->
                        NewsListItem(news, onItemEvent, thumbnailUrlBuilder, holder)
                    }
                    if (state.isAdditionalLoading) {
                        scope.item(content = NewsTopComposables.loadingContent)
                    }
                }
                return Unit
            }
            // Kind 2 registers one composable destination per SearchConditionDestination, using
            // its route and arguments. All destinations share the same view model, navController
            // and pop callback.
            2 -> {
                val builder = p1 as NavGraphBuilder
                (primary as List<SearchConditionDestination>).forEach { destination ->
                    val searchConditionViewModel = tertiary as SearchConditionViewModel
                    val onPopBackStack = callback as (Any?) -> Unit
                    val navController = secondary as u_2
                    builder.composable(
                        route = destination.route,
                        arguments = destination.namedNavArguments,
                    ) {
                        SearchConditionContent(
                            destination = destination,
                            navController = navController,
                            viewModel = searchConditionViewModel,
                            onPopBackStack = onPopBackStack,
                        )
                    }
                }
                return Unit
            }
            else -> {
                // Any kind other than 0, 1 or 2, negatives included, reaches this branch. It
                // builds TestPremiumLpStep destinations the same way kind 2 builds search
                // conditions.
                val builder = p1 as NavGraphBuilder
                (primary as List<TestPremiumLpStep>).forEach { step ->
                    val testPremiumLpViewModel = tertiary as TestPremiumLpViewModel
                    val onPopBackStack = callback as (Any?) -> Unit
                    val navController = secondary as u_2
                    builder.composable(
                        route = step.route,
                        arguments = step.namedNavArguments,
                    ) {
                        TestPremiumLpContent(
                            step = step,
                            navController = navController,
                            viewModel = testPremiumLpViewModel,
                            onPopBackStack = onPopBackStack,
                        )
                    }
                }
                return Unit
            }
        }
    }
}
