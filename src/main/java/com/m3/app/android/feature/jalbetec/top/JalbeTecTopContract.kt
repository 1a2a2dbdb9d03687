/*
 * Defines the data that the JalbeTec top list store exchanges with its screen through EventStore.
 * The UI sends Event values for scrolls, clicks, appearances and refreshes. The store publishes
 * State snapshots to draw and emits Effect values for navigation and errors. The contract also
 * extends DefaultLifecycleObserver, so an implementation can be registered on a lifecycle.
 */
package com.m3.app.android.feature.jalbetec.top

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import app.article.view.CategoryControllerItem
import com.m3.app.android.EventStore
import com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId
import com.m3.app.android.domain.jalbetec.model.JalbeTecListItem
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.customizearea.InHouseBanner

internal interface JalbeTecTopContract :
    EventStore<JalbeTecTopContract.Event, JalbeTecTopContract.Effect, JalbeTecTopContract.State>,
    DefaultLifecycleObserver {

    /**
     * Every field has a default, so State() stands for an empty list with no category selected, no
     * refresh running and no loading row. listPosition is nullable, and null means no position is
     * stored.
     */
    data class State(
        val categoryControllerItems: List<CategoryControllerItem<JalbeTecCategoryId>> = emptyList(),
        val categoryTitle: String = "",
        val isRefreshing: Boolean = false,
        val listItems: List<ListItem> = emptyList(),
        val listPosition: Pair<Int, Int>? = null,
        val selectedCategoryId: JalbeTecCategoryId? = null,
        val isLoadingVisible: Boolean = false,
    ) {
        /**
         * One row of the list. SearchItem carries no data, while the other three kinds each wrap
         * one domain model. Because the class is sealed, an exhaustive when over a row must handle
         * all four kinds.
         */
        sealed class ListItem {
            data object SearchItem : ListItem()

            data class InHouseBannerItem(
                val inHouseBanner: com.m3.app.android.domain.customizearea.InHouseBanner,
            ) : ListItem()

            data class CustomizeAreaItem(
                val customizeArea: CustomizeArea,
            ) : ListItem()

            data class WorkShopItem(
                val item: JalbeTecListItem,
            ) : ListItem()
        }
    }

    /**
     * One-time outputs, kept apart from State. ShowCustomizeAreaEffect keeps only the HasDetailUrl
     * view of its target.
     */
    sealed class Effect {
        data class ShowWebPageEffect(val uri: Uri) : Effect()
        data class ShowCustomizeAreaEffect(
            val customizeAreaNavigatable: HasDetailUrl,
        ) : Effect()
        data class ErrorEffect(val error: AppException) : Effect()
    }

    sealed class Event {
        /**
         * Gives the scroll position as an item index plus a pixel offset, the same shape as
         * State.listPosition.
         */
        data class ScrollEvent(val index: Int, val offset: Int) : Event()
        data object PullToRefreshEvent : Event()
        data object ClickSearchItemEvent : Event()
        data class ClickListItemEvent(val item: JalbeTecListItem) : Event()
        data class ClickCategoryControllerItemEvent(val categoryId: JalbeTecCategoryId) : Event()
        data class ClickInHouseBannerEvent(val inHouseBanner: InHouseBanner) : Event()
        /**
         * The appear events are separate from the click events, so a row being shown can be
         * handled differently from a row being tapped.
         */
        data class AppearCustomizeAreaEvent(val customizeArea: CustomizeArea) : Event()
        data class ClickCustomizeAreaEvent(val customizeArea: CustomizeArea) : Event()
        data class AppearInHouseBannerEvent(val inHouseBanner: InHouseBanner) : Event()
        /**
         * Carries no data; it only signals that the last row came on screen.
         */
        data object AppearLastListItemEvent : Event()
        data object ClickErrorActionEvent : Event()
    }
}
