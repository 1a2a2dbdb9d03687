/*
 * Declares what the top screen's store works with: one immutable state snapshot, a closed set of
 * user actions, and a closed set of one-off effects. The interface binds these three as the type
 * arguments of EventStore. It also inherits DefaultLifecycleObserver's callbacks, whose default
 * bodies do nothing. Most actions wrap the DorranexListItem subtype that was tapped, and effects
 * carry what navigation or error display needs.
 */
package com.m3.app.android.feature.dorranex.top

import androidx.lifecycle.DefaultLifecycleObserver
import app.article.view.CategoryControllerItem
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter

/**
 * Screen contract for the top list: actions flow in, effects flow out once, and State is the
 * single snapshot the view renders. The screen adds it as a lifecycle observer.
 */
interface DorranexTopContract :
    EventStore<DorranexTopContract.DorranexTopAction, DorranexTopContract.DorranexTopEffect, DorranexTopContract.DorranexTopState>,
    DefaultLifecycleObserver {

    /**
     * Every property has a default, so DorranexTopState() is the starting snapshot: no categories
     * or rows, an empty title, every flag false, and no list position or selected category. As a
     * data class it is updated with copy and compared by value.
     */
    data class DorranexTopState(
        val categoryControllerItems: List<CategoryControllerItem<DorranexCategoryId>> = emptyList(),
        val categoryTitle: String = "",
        val listItems: List<ListRow> = emptyList(),
        val isRefreshing: Boolean = false,
        val listPosition: Pair<Int, Int>? = null,
        val selectedCategoryId: DorranexCategoryId? = null,
        val isLoadingVisible: Boolean = false,
        val isRegisterAllVisible: Boolean = false,
        val isRegisterLoadingVisible: Boolean = false,
        val isAdditionalLoading: Boolean = false
    ) {
        /**
         * Sealed, so an exhaustive when over rows must handle both the message row and the
         * customize area row. Adding a row type makes those whens fail to compile until they are
         * updated.
         */
        sealed class ListRow {
            data class DorranexRow(val item: DorranexListItem) : ListRow()
            data class CustomizeAreaRow(val customizeArea: CustomizeArea) : ListRow()
        }
    }

    /**
     * Row clicks and image clicks are separate actions even when they wrap the same item type, so
     * a handler can tell them apart. Every subtype must be covered wherever actions are matched
     * exhaustively.
     */
    sealed class DorranexTopAction {
        data class ClickCategoryControllerItem(val categoryId: DorranexCategoryId) : DorranexTopAction()

        data object PullToRefresh : DorranexTopAction()

        /** MRプロフィールアイテムクリック */
        data class ClickMrProfile(val item: DorranexListItem.MrProfile) :
            DorranexTopAction()

        /** Eディテールメッセージアイテムクリック */
        data class ClickEDetailMessage(val item: DorranexListItem.EDetailMessage) :
            DorranexTopAction()

        /** Vディテールメッセージアイテムクリック */
        data class ClickVDetailMessage(val item: DorranexListItem.VDetailMessage) :
            DorranexTopAction()

        /** Eディテール未回答アンケートメッセージアイテムクリック */
        data class ClickEDetailUnansweredEnqueteMessage(val item: DorranexListItem.EDetailUnansweredEnqueteMessage) :
            DorranexTopAction()

        /** Vディテール未回答アンケートメッセージアイテムクリック */
        data class ClickVDetailUnansweredEnqueteMessage(val item: DorranexListItem.VDetailUnansweredEnqueteMessage) :
            DorranexTopAction()

        /** 未登録のVメッセージアイテムクリック */
        data class ClickUnregisteredVDetailMessage(val item: DorranexListItem.UnregisteredVDetailMessage) :
            DorranexTopAction()

        /** 未登録のEメッセージアイテムクリック */
        data class ClickUnregisteredMrMessage(val item: DorranexListItem.UnregisteredEDetailMessage) :
            DorranexTopAction()

        /** Eディテール未閲覧コンテンツ有メッセージアイテムクリック */
        data class ClickEDetailUnviewedContentMessage(val item: DorranexListItem.EDetailUnviewedContentMessage) :
            DorranexTopAction()

        /** Vディテール未閲覧コンテンツ有メッセージアイテムクリック */
        data class ClickVDetailUnviewedContentMessage(val item: DorranexListItem.VDetailUnviewedContentMessage) :
            DorranexTopAction()

        /** おすすめメッセージアイテムクリック */
        data class ClickRecommendMessage(val item: DorranexListItem.RecommendMessage) :
            DorranexTopAction()

        /**
         * Carries a scroll position as two ints. The state's listPosition is a nullable pair of
         * ints of the same shape and stays null by default.
         */
        data class ScrollItem(val index: Int, val offset: Int) : DorranexTopAction()
        data class ClickCustomizeArea(val customizeArea: CustomizeArea) : DorranexTopAction()
        data class AppearCustomizeArea(val customizeArea: CustomizeArea) : DorranexTopAction()
        data object ClickRegisterAll : DorranexTopAction()

        /**
         * Image taps have their own action per item type. There is none for the two unregistered
         * message types, which only have whole-row click actions.
         */
        data class ClickImageOfMrProfile(val item: DorranexListItem.MrProfile) :
            DorranexTopAction()

        data class ClickImageOfEDetailMessage(val item: DorranexListItem.EDetailMessage) :
            DorranexTopAction()

        data class ClickImageOfVDetailMessage(val item: DorranexListItem.VDetailMessage) :
            DorranexTopAction()

        data class ClickImageOfEDetailUnansweredEnqueteMessage(val item: DorranexListItem.EDetailUnansweredEnqueteMessage) :
            DorranexTopAction()

        data class ClickImageOfVDetailUnansweredEnqueteMessage(val item: DorranexListItem.VDetailUnansweredEnqueteMessage) :
            DorranexTopAction()

        data class ClickImageOfEDetailUnviewedContentMessage(val item: DorranexListItem.EDetailUnviewedContentMessage) :
            DorranexTopAction()

        data class ClickImageOfVDetailUnviewedContentMessage(val item: DorranexListItem.VDetailUnviewedContentMessage) :
            DorranexTopAction()

        data class ClickImageOfRecommendMessage(val item: DorranexListItem.RecommendMessage) :
            DorranexTopAction()

        /**
         * A data object already prints its own name, so this override yields the same text as the
         * generated toString.
         */
        data object AppearLastListItem : DorranexTopAction() {
            override fun toString(): String = "AppearLastListItem"
        }

        data object ClickErrorAction : DorranexTopAction() {
            override fun toString(): String = "ClickErrorAction"
        }
    }

    /**
     * Sealed, so an exhaustive when over effects covers four cases: two navigations, an error and
     * a customize area. ShowMessageDetail pairs a parameter list with an Int index and a nullable
     * category id, the same nullable type as selectedCategoryId.
     */
    sealed class DorranexTopEffect {
        /** MRメッセージリスト画面へ遷移 */
        data class ShowMrMessageList(val mrProfile: DorranexListItem.MrProfile) : DorranexTopEffect()

        /** MRくんメッセージ詳細画面へ遷移 */
        data class ShowMessageDetail(
            val parameters: List<DorranexMessageDetailParameter>,
            val initialIndex: Int,
            val projectPerformanceParameter: ProjectPerformanceParameter,
            val categoryId: DorranexCategoryId?
        ) : DorranexTopEffect()

        /**
         * Failures reach the view as an effect rather than as state, since DorranexTopState has no
         * error property.
         */
        data class Error(val error: AppException) : DorranexTopEffect()

        /**
         * Carries the same CustomizeArea type that ClickCustomizeArea and AppearCustomizeArea
         * wrap.
         */
        data class ShowCustomizeArea(val customizeArea: CustomizeArea) : DorranexTopEffect()
    }
}
