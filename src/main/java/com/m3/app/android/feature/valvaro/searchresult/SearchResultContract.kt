/*
 * Contract between the search result screen and its view model: an immutable State the UI renders,
 * Actions the UI sends in, and one-shot Effects sent out for errors, detail navigation and the
 * condition editor. Being a DefaultLifecycleObserver as well lets the screen attach the view model
 * to its lifecycle.
 */
package com.m3.app.android.feature.valvaro.searchresult

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import com.m3.app.android.ViewModelContract
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPosition
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchResultOrder

interface SearchResultContract :
    ViewModelContract<SearchResultContract.Action, SearchResultContract.Effect, SearchResultContract.State>,
    DefaultLifecycleObserver {

    /**
     * Defaults describe the first frame: no condition yet, Recommend order, zero results and the
     * main loading indicator on.
     */
    data class State(
        val searchCondition: ValvaRoSearchCondition? = null,
        val order: ValvaRoSearchResultOrder = ValvaRoSearchResultOrder.Recommend,
        val jobPositionCount: Int = 0,
        val jobPositions: List<ValvaRoJobPosition> = emptyList(),
        /** 検索結果の読み込み中か */
        val isLoadingVisible: Boolean = true,
        /** 追加読み込み中か */
        val isAdditionalLoadingVisible: Boolean = false,
    )

    sealed class Effect {

        data class Error(
            val error: AppException,
        ) : Effect()

        data class ShowDetail(
            val url: Uri,
        ) : Effect()

        data class ShowSearchCondition(
            val condition: ValvaRoSearchCondition,
        ) : Effect()
    }

    sealed class Action {

        data class ClickJobPosition(
            val jobPosition: ValvaRoJobPosition,
        ) : Action()

        data class ClickOrder(
            val order: ValvaRoSearchResultOrder,
        ) : Action()

        object ClickBanner : Action()

        object ClickChangeCondition : Action()

        /**
         * Carries a search condition delivered by a new intent to the view model.
         */
        data class NewIntent(
            val searchCondition: ValvaRoSearchCondition,
        ) : Action()

        object AppearLastItem : Action()
    }
}
