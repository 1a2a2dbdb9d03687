/*
 * Declares the contract for the lifestyle top screen's view model. The UI sends LifestyleTopAction
 * values in, reads State, and receives one-off LifestyleTopEffect values such as errors and
 * navigation requests. The view model is also a lifecycle observer. State holds the category tabs,
 * the list rows, the refresh and loading flags, and an optional list position.
 */
package com.m3.app.android.feature.lifestyle.top

import androidx.lifecycle.DefaultLifecycleObserver
import app.article.view.CategoryControllerItem
import app.lifestyle.top.LifestyleFeature
import app.lifestyle.top.LifestyleHighlight
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
import com.m3.app.android.domain.lifestyle.model.LifestyleListItem

interface LifestyleTopViewModel : EventStore<LifestyleTopViewModel.LifestyleTopAction, LifestyleTopViewModel.LifestyleTopEffect, LifestyleTopViewModel.State>, DefaultLifecycleObserver {

    /**
     * The defaults give an empty screen: no tabs, no rows, an empty title and no selected
     * category. listPosition is null until one is set.
     */
    data class State(
        val categoryControllerItems: List<CategoryControllerItem<LifestyleCategoryId>> = emptyList(),
        val categoryTitle: String = "",
        val isRefreshing: Boolean = false,
        val listItems: List<LifestyleTopListItem> = emptyList(),
        val listPosition: Pair<Int, Int>? = null,
        val selectedCategoryId: LifestyleCategoryId? = null,
        val isLoadingVisible: Boolean = false,
    ) {
        /**
         * Only the Feature and Highlight rows carry a showsUpdated flag. The rank on Lifestyle
         * rows is nullable, so a row can have no rank.
         */
        sealed class LifestyleTopListItem {
            data class Feature(val feature: LifestyleFeature, val showsUpdated: Boolean) : LifestyleTopListItem()
            data class Highlight(val highlight: LifestyleHighlight, val showsUpdated: Boolean) : LifestyleTopListItem()
            data class Ca(val ca: CustomizeArea) : LifestyleTopListItem()
            /**
             * The nested class name shadows the imported MtBanner, so the property spells out the
             * full package to reach the domain type.
             */
            data class MtBanner(val mtBanner: com.m3.app.android.domain.customizearea.MtBanner) : LifestyleTopListItem()
            data class Lifestyle(val item: LifestyleListItem, val rank: Int?) : LifestyleTopListItem()
        }
    }

    sealed class LifestyleTopAction {
        data object ClickErrorAction : LifestyleTopAction()
        data object PullToRefresh : LifestyleTopAction()
        data object AppearLastListItem : LifestyleTopAction()
        data class ClickListItem(val item: LifestyleListItem) : LifestyleTopAction()
        data class ClickFeatureItem(val item: LifestyleFeature) : LifestyleTopAction()
        data class ClickHighlightItem(val highlight: LifestyleHighlight) : LifestyleTopAction()
        data class ClickCategoryControllerItem(val categoryId: LifestyleCategoryId) : LifestyleTopAction()
        data class ScrollItem(val index: Int, val offset: Int) : LifestyleTopAction()
        data class AppearCustomizeArea(val ca: CustomizeArea) : LifestyleTopAction()
        data class ClickCustomizeArea(val ca: CustomizeArea) : LifestyleTopAction()
        /**
         * Outside State, MtBanner refers to the imported domain type, not the nested list item.
         */
        data class AppearMtBanner(val mtBanner: MtBanner) : LifestyleTopAction()
        data class ClickMtBanner(val mtBanner: MtBanner) : LifestyleTopAction()
    }

    sealed class LifestyleTopEffect {
        data class Error(val error: AppException) : LifestyleTopEffect()
        /**
         * initialIndex points into articleIdList. For example, ids [a, b, c] with initialIndex 1
         * selects b.
         */
        data class ShowLifestyleDetail(val articleIdList: List<LifestyleArticleId>, val initialIndex: Int) : LifestyleTopEffect()
        /**
         * The effect carries only a HasDetailUrl, not the whole CustomizeArea.
         */
        data class ShowCustomizeArea(val customizeAreaNavigatable: HasDetailUrl) : LifestyleTopEffect()
    }
}
