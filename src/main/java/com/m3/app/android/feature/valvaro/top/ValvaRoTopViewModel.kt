/*
 * Declares the contract for a screen's view model as an interface with nested State, Event and
 * Effect types, passed as the three type arguments of EventStore. It also extends
 * DefaultLifecycleObserver, so any implementation can be added to a lifecycle and receive its
 * callbacks.
 */
package com.m3.app.android.feature.valvaro.top

import android.net.Uri
import app.article.view.CategoryControllerItem
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.valvaro.model.ValvaRoCategoryId
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPosition
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.valvaro.model.ValvaRoPscId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchConditionHistory
import com.m3.app.android.domain.user.User
import androidx.lifecycle.DefaultLifecycleObserver

interface ValvaRoTopViewModel :
    EventStore<ValvaRoTopViewModel.Event, ValvaRoTopViewModel.Effect, ValvaRoTopViewModel.State>,
    DefaultLifecycleObserver {
    /**
     * Every property has a default, so State() yields an empty, non-refreshing screen with nothing
     * selected; a changed state can be derived with the generated copy.
     */
    data class State(
        val categoryControllerItems: List<CategoryControllerItem<ValvaRoCategoryId>> = emptyList(),
        val categoryTitle: String = "",
        val isRefreshing: Boolean = false,
        val listPosition: Pair<Int, Int>? = null,
        val selectedCategoryId: ValvaRoCategoryId? = null,
        val jobPositionCount: Int = 0,
        val searchConditionHistories: List<ValvaRoSearchConditionHistory> = emptyList(),
        val latestSearchCondition: ValvaRoSearchConditionHistory? = null,
        val recommendedJobPositions: List<ValvaRoJobPosition> = emptyList(),
        val recommendedJobPositionsReadableMore: Boolean = false,
        val user: User? = null,
        val bannerCustomizeAreas: List<CustomizeArea> = emptyList(),
        val middleCustomizeArea: CustomizeArea? = null,
        val bottomCustomizeArea: CustomizeArea? = null,
    )

    /**
     * Being sealed, a when over Event can list every subtype without an else branch; payload-free
     * events are data objects and the rest are data classes.
     */
    sealed class Event {
        data object ClickTopSearchCondition : Event()

        data object ClickBanner : Event()

        data object PullToRefresh : Event()

        data class ScrollItem(val index: Int, val offset: Int) : Event()

        data class ClickCategoryControllerItem(val categoryId: ValvaRoCategoryId) : Event()

        data class ClickJobPosition(val jobPosition: ValvaRoJobPosition) : Event()

        data object ClickReadMore : Event()

        data class ClickHistory(val history: ValvaRoSearchConditionHistory) : Event()

        data object ClickBottomSearchCondition : Event()

        data object ClickErrorAction : Event()

        data class ClickCustomizeArea(val ca: CustomizeArea) : Event()

        data class AppearCustomizeArea(val ca: CustomizeArea) : Event()
    }

    /**
     * Effect is sealed as well, so a when over it can handle each case exhaustively.
     */
    sealed class Effect {
        data object ShowSearchCondition : Effect()

        /**
         * pscId may be null, so a search result can be requested with only a searchCondition.
         */
        data class ShowSearchResult(
            val pscId: ValvaRoPscId?,
            val searchCondition: ValvaRoSearchCondition,
        ) : Effect()

        data class ShowPremiumLp(
            val inputParameter: ValvaRoPremiumLpFormInputParameter,
            val campaignParameter: String = "app_time2",
        ) : Effect()

        data class ShowDetail(
            val url: Uri,
        ) : Effect()

        /**
         * An AppException is carried as an effect here rather than held in State.
         */
        data class Error(val error: AppException) : Effect()

        data class ShowCustomizeArea(val ca: CustomizeArea) : Effect()
    }
}
