/*
 * Declares the contract for the news top screen's event store: the UI sends Event values, the
 * store keeps one immutable State, and one-off Effect values carry navigation and errors. The
 * contract also extends DefaultLifecycleObserver, so an implementation can be registered with a
 * lifecycle and react to its callbacks. State holds the category tabs, the selected category,
 * refresh and loading flags, a mixed list of rows and a scroll position. The rows are ListItem
 * variants, and matching Event types report when a row appears or is clicked.
 */
package com.m3.app.android.feature.news.top

import app.article.view.CategoryControllerItem
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.domain.news.model.NewsCategoryId
import com.m3.app.android.domain.news.model.NewsDetailParameter
import com.m3.app.android.domain.news.model.NewsListItem
import androidx.lifecycle.DefaultLifecycleObserver

interface NewsTopContract : EventStore<NewsTopContract.Event, NewsTopContract.Effect, NewsTopContract.State>, DefaultLifecycleObserver {

    /**
     * Every field has a default, so State() is the empty starting screen: no categories, no rows,
     * no selection, and neither refreshing nor loading.
     */
    data class State(
        val categoryControllerItems: List<CategoryControllerItem<NewsCategoryId>> = emptyList(),
        val categoryTitle: String = "",
        val isRefreshing: Boolean = false,
        val listItems: List<ListItem> = emptyList(),
        val listPosition: Pair<Int, Int>? = null,
        val selectedCategoryId: NewsCategoryId? = null,
        val isLoadingVisible: Boolean = false,
    ) {
        sealed class ListItem {
            data class Ca(val ca: CustomizeArea) : ListItem()

            /**
             * The domain type is written fully qualified because inside ListItem the simple name
             * MtBanner resolves to this nested class, not to the imported one.
             */
            data class MtBanner(val mtBanner: com.m3.app.android.domain.customizearea.MtBanner) : ListItem()

            data class News(val item: NewsListItem) : ListItem()

            data class NewsRanking(val item: NewsListItem, val rank: Int) : ListItem()
        }
    }

    sealed class Event {
        data class AppearCustomizeArea(val ca: CustomizeArea) : Event()

        data object AppearLastListItem : Event()

        data class AppearMtBanner(val mtBanner: MtBanner) : Event()

        data class ClickCategoryControllerItem(val categoryId: NewsCategoryId) : Event()

        data class ClickCustomizeArea(val ca: CustomizeArea) : Event()

        data object ClickErrorAction : Event()

        data class ClickInHouseBanner(val mtBanner: MtBanner) : Event()

        data class ClickListItem(val item: NewsListItem) : Event()

        data class ClickRankingItem(val item: NewsListItem, val rank: Int) : Event()

        data object PullToRefresh : Event()

        data class ScrollItem(val index: Int, val offset: Int) : Event()
    }

    sealed class Effect {
        data class ShowCustomizeArea(val customizeAreaNavigatable: HasDetailUrl) : Effect()

        data class Error(val error: AppException) : Effect()

        data class ShowNewsDetail(
            val detailParameterList: List<NewsDetailParameter>,
            val initialIndex: Int,
        ) : Effect()
    }
}
