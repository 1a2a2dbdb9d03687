/*
 * Defines the message-detail screen's store: an EventStore typed over effect, action and state
 * that is also a lifecycle observer. The state holds the detail parameters shown as pager pages,
 * the index of the current one, a performance parameter and an optional category. The screen reads
 * the state and turns emitted actions into navigation.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import androidx.lifecycle.DefaultLifecycleObserver
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter

/**
 * Extending DefaultLifecycleObserver lets an implementation be passed to Lifecycle.addObserver, as
 * the screen does with its view model.
 */
interface ObrivioMessageDetailContract :
    EventStore<
        ObrivioMessageDetailContract.ObrivioMessageDetailEffect,
        ObrivioMessageDetailContract.ObrivioMessageDetailAction,
        ObrivioMessageDetailContract.ObrivioMessageDetailState
        >,
    DefaultLifecycleObserver {
    // currentPage is an index into detailParameterList. With the defaults the list is empty, so
    // the pager has no pages and index 0 points at nothing until parameters arrive.
    data class ObrivioMessageDetailState(
        val detailParameterList: List<ObrivioDetailParameter> = listOf(),
        val projectPerformanceParameter: ProjectPerformanceParameter = ProjectPerformanceParameter("m3comapp_22_2"),
        val currentPage: Int = 0,
        val categoryId: ObrivioCategoryId? = null
    )

    // Each subclass matches one branch of the effect collector in ObrivioMessageDetailScreen, so a
    // new subclass needs a matching branch there.
    sealed class ObrivioMessageDetailAction {
        object Dismiss : ObrivioMessageDetailAction()
        /**
         * Carries the destination that the screen hands to its deep-link callback unchanged.
         */
        data class DeepLink(val appDeepLink: DeepLinkDestination) : ObrivioMessageDetailAction()
        data class ShowCustomizeArea(val ca: CustomizeArea) : ObrivioMessageDetailAction()
        /**
         * Unlike Dismiss, which finishes only this activity, Back makes the screen finish every
         * activity except the main one.
         */
        object Back : ObrivioMessageDetailAction()
    }

    // The screen's collector never matches any of these objects; it only matches
    // ObrivioMessageDetailAction subclasses.
    sealed class ObrivioMessageDetailEffect {
        object NavigateBack : ObrivioMessageDetailEffect()
        object FinishActivity : ObrivioMessageDetailEffect()
        object ShowError : ObrivioMessageDetailEffect()
    }
}
