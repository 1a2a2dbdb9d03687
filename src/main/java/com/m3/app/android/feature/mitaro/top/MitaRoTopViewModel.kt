/*
 * Declares the contract for the MitaRo top screen: actions flow in, a single immutable State
 * describes what is shown, and Effect values carry one-off outcomes such as navigation or errors.
 * The same three types parameterise EventStore, so an implementation and its screen share them.
 */
package com.m3.app.android.feature.mitaro.top

import androidx.lifecycle.DefaultLifecycleObserver
import app.article.view.CategoryControllerItem
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.mitaro.model.MitaRoArticle
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.domain.mitaro.model.MitaRoCategoryId

/**
 * Extending DefaultLifecycleObserver lets an implementation receive the owner's lifecycle
 * callbacks directly.
 */
interface MitaRoTopViewModel :
    EventStore<MitaRoTopViewModel.Action, MitaRoTopViewModel.Effect, MitaRoTopViewModel.State>,
    DefaultLifecycleObserver {

    sealed class Action {
        data class ClickListItem(val item: MitaRoArticle) : Action()
        data object AppearLastListItem : Action()
        /**
         * Holds two ints, the same shape as State.listPosition.
         */
        data class ScrollItem(val index: Int, val offset: Int) : Action()
        data object PullToRefresh : Action()
        data class ClickCategoryControllerItem(
            val categoryId: MitaRoCategoryId,
        ) : Action()

        data class ClickCustomizeArea(
            val ca: CustomizeArea
        ) : Action()

        data class AppearCustomizeArea(
            val ca: CustomizeArea
        ) : Action()

        data object ClickErrorAction : Action()
    }

    /**
     * Every field has a default, so State() is an empty, non-refreshing list with no category
     * selected and no saved position.
     */
    data class State(
        val categoryControllerItems: List<CategoryControllerItem<MitaRoCategoryId>> = emptyList(),
        val categoryTitle: String = "",
        val isRefreshing: Boolean = false,
        val listItems: List<ListItem> = emptyList(),
        val listPosition: Pair<Int, Int>? = null,
        val selectedCategoryId: MitaRoCategoryId? = null,
        val isLoadingVisible: Boolean = false,
    ) {
        /**
         * One list can mix three kinds of row: plain articles, ranked articles that add a rank,
         * and customize-area rows.
         */
        sealed class ListItem {
            data class Article(
                val item: MitaRoArticle,
                val showTime: Boolean,
            ) : ListItem()

            data class Ranking(
                val item: MitaRoArticle,
                val showTime: Boolean,
                val rank: Int,
            ) : ListItem()

            data class Ca(
                val ca: CustomizeArea
            ) : ListItem()
        }
    }

    sealed class Effect {

        /**
         * Pairs a list of article ids with a starting index into that list.
         */
        data class ShowDetail(
            val idList: List<MitaRoArticleId>,
            val initialIndex: Int,
        ) : Effect()

        data class ShowCustomizeArea(
            val customizeAreaNavigatable: CustomizeArea
        ) : Effect()

        /**
         * Errors reach the screen as an effect, not as a field of State.
         */
        data class Error(
            val error: AppException
        ) : Effect()
    }
}
