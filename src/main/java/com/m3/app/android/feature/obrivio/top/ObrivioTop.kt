/*
 * Declares the contract for the obrivio top screen as an EventStore keyed by its three nested
 * types: the view sends Event values in, reads immutable State snapshots and receives one-off
 * Effect values such as an error or a request to show details. Because the interface also extends
 * DefaultLifecycleObserver, any implementation can react to the Android lifecycle of whatever
 * owner registers it.
 */
package com.m3.app.android.feature.obrivio.top

import app.article.view.CategoryControllerItem
import androidx.lifecycle.DefaultLifecycleObserver
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.obrivio.model.ObrivioListItem

interface ObrivioTop : EventStore<ObrivioTop.Event, ObrivioTop.Effect, ObrivioTop.State>, DefaultLifecycleObserver {
    /**
     * Every field has a default, so State() is the starting screen: no categories, no items, no
     * selection and every indicator hidden.
     */
    data class State(
        val categoryControllerItems: List<CategoryControllerItem<ObrivioCategoryId>> = emptyList(),
        val categoryTitle: String = "",
        val isRefreshing: Boolean = false,
        val listItems: List<ListItem> = emptyList(),
        val listPosition: Pair<Int, Int>? = null,
        val selectedCategoryId: ObrivioCategoryId? = null,

        // 読み込み中表示
        // TRUE: 表示、FALSE: 非表示
        val isLoadingVisible: Boolean = false,

        // 一括登録の表示
        // TRUE: 表示、FALSE: 非表示
        val isRegisterAllVisible: Boolean = false,

        // 登録中表示
        // TRUE: 表示、FALSE: 非表示
        val isRegisterLoadingVisible: Boolean = false
    ) {
        /**
         * Sealed with a single subtype, so an exhaustive when over ListItem currently needs only
         * the Obrivio branch.
         */
        sealed class ListItem {
            data class Obrivio(val item: ObrivioListItem) : ListItem()
        }
    }

    sealed class Event {
        object Reload : Event()
        /**
         * Carries the same two Ints that State.listPosition holds as a pair.
         */
        data class ScrollItem(val index: Int, val offset: Int) : Event()
        object Refresh : Event()
        data class ClickCategoryControllerItem(
            val categoryId: ObrivioCategoryId
        ) : Event()

        /**
         * Registered and unregistered messages arrive as separate events because each wraps a
         * different ObrivioListItem subtype.
         */
        data class ClickMessage(val message: ObrivioListItem.Message) : Event()
        data class ClickUnregisteredMessage(val message: ObrivioListItem.UnregisteredMessage) : Event()
        object Dismiss : Event()
        object ClickRegisterAll : Event()
    }

    sealed class Effect {
        data class Error(val error: AppException) : Effect()
        /**
         * Sends the whole parameter list, with initialIndex selecting the starting entry within
         * it.
         */
        data class ShowObrivioDetail(
            val categoryId: ObrivioCategoryId,
            val detailParameterList: List<ObrivioDetailParameter>,
            val initialIndex: Int,
            val projectPerformanceParameter: ProjectPerformanceParameter
        ) : Effect()
    }
}
