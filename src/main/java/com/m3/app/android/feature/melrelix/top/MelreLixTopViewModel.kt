/*
 * Declares the contract for the MelreLix top screen's store: the view sends Actions, receives
 * one-off Events for opening a detail URL or reporting an AppException, and renders the latest
 * State. Because the store is also a DefaultLifecycleObserver, it can be attached to a lifecycle
 * and receive its callbacks.
 */
package com.m3.app.android.feature.melrelix.top

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import app.article.view.CategoryControllerItem
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.melrelix.model.MelreLixCategoryId
import com.m3.app.android.domain.pharmacist_career_first.model.MelreLixListItem

interface MelreLixTopViewModel :
    EventStore<MelreLixTopViewModel.Action, MelreLixTopViewModel.Event, MelreLixTopViewModel.State>,
    DefaultLifecycleObserver {
    sealed class Action {
        object ClickCategoryTitle : Action()
        object Refresh : Action()
        object Reload : Action()
        object Resume : Action()

        /**
         * Carries the same id type as State.selectedCategoryId.
         */
        data class ClickCategoryControllerItem(val categoryId: MelreLixCategoryId) : Action()
        data class ClickFeature(val item: MelreLixListItem.Feature) : Action()
        data class ClickArticle(val item: MelreLixListItem.Article) : Action()

        /**
         * Index and offset have the same shape as the Pair in State.listPosition.
         */
        data class ScrollItem(val index: Int, val offset: Int) : Action()
    }

    sealed class Event {
        data class ShowDetail(val url: Uri) : Event()
        data class Error(val error: AppException) : Event()
    }

    /**
     * The defaults describe an empty screen: no categories or rows, a blank title, not refreshing,
     * no saved scroll position and no selected category.
     */
    data class State(
        val categoryControllerItems: List<CategoryControllerItem<MelreLixCategoryId>> = emptyList(),
        val categoryTitle: String = "",
        val isRefreshing: Boolean = false,
        val listItems: List<ListItem> = emptyList(),
        val listPosition: Pair<Int, Int>? = null,
        val selectedCategoryId: MelreLixCategoryId? = null,
    ) {
        /**
         * Wraps each MelreLixListItem kind in its own row type so the list can render
         * features, section headers and articles differently.
         */
        sealed class ListItem {
            data class Feature(val item: MelreLixListItem.Feature) : ListItem()
            data class SectionHeader(val item: MelreLixListItem.SectionHeader) : ListItem()
            data class Article(val item: MelreLixListItem.Article) : ListItem()
        }
    }
}
