/*
 * Defines the contract for a screen's view model built on EventStore, typed by the Action, Effect
 * and State classes declared here, and also a lifecycle observer. Actions carry taps, scrolls,
 * category switches, pull to refresh and the last row appearing. State holds category tabs, the
 * selected category, mixed list rows, scroll position and the refresh and loading flags. Effects
 * ask to open a detail, open a customize area or show an error.
 */
package com.m3.app.android.feature.onepointdetail.top

import androidx.annotation.Px
import app.article.view.CategoryControllerItem
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem

interface OnePointDetailTopViewModel :
    EventStore<OnePointDetailTopViewModel.Action, OnePointDetailTopViewModel.Effect, OnePointDetailTopViewModel.State>,
    androidx.lifecycle.DefaultLifecycleObserver {

    sealed class Effect {
        /**
         * Carries the list of detail parameters with a starting index, plus a
         * ProjectPerformanceParameter.
         */
        data class ShowOnePointDetail(
            val parameters: List<OnePointDetailDetailParameter>,
            val initialIndex: Int,
            val projectPerformanceParameter: ProjectPerformanceParameter,
        ) : Effect()

        data class ShowCustomizeArea(
            val ca: CustomizeArea,
        ) : Effect()

        data class Error(
            val error: AppException,
        ) : Effect()
    }

    /**
     * With every default the state is an empty screen: no tabs, rows or selection, not refreshing
     * or loading, and a null listPosition.
     */
    data class State(
        /**
         * コントローラーに表示するカテゴリ情報
         */
        val categoryControllerItems: List<CategoryControllerItem<OnePointDetailCategoryId>> = emptyList(),
        /**
         * 遷移後の画面のヘッダに表示する画面タイトル
         */
        val categoryTitle: String = "",
        /**
         * リフレッシュ中かどうか
         */
        val isRefreshing: Boolean = false,
        /**
         * リストに表示させるデータ
         */
        val listItems: List<ListItem> = emptyList(),
        /**
         * スクロールするリストの位置(index, offset)
         */
        val listPosition: Pair<Int, Int>? = null,
        /**
         * 選択中のタブ
         */
        val selectedCategoryId: OnePointDetailCategoryId? = null,
        /**
         * プログレスバーを表示するか
         */
        val isLoadingVisible: Boolean = false,
    ) {
        /**
         * Lets one list mix detail rows with customize-area rows.
         */
        sealed class ListItem {
            data class OnePointDetail(
                val onePointDetail: OnePointDetailListItem,
            ) : ListItem()

            data class Ca(
                val ca: CustomizeArea,
            ) : ListItem()
        }
    }

    sealed class Action {
        data object AppearLastListItem : Action()

        data class ClickOnePointDetail(
            val item: OnePointDetailListItem,
        ) : Action()

        data class AppearCustomizeArea(
            val ca: CustomizeArea,
        ) : Action()

        data class ClickCustomizeArea(
            val ca: CustomizeArea,
        ) : Action()

        /**
         * Has the same index and offset pair as State.listPosition, with the offset annotated as
         * pixels.
         */
        data class ScrollItem(
            val index: Int,
            @Px val offset: Int,
        ) : Action()

        /**
         * Names a category by id, the same type as State.selectedCategoryId.
         */
        data class ClickCategoryControllerItem(val categoryId: OnePointDetailCategoryId) : Action()

        data object PullToRefresh : Action()

        data object ClickErrorAction : Action()
    }
}
