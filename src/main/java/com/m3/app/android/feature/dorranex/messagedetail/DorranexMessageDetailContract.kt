/*
 * Declares the event, effect and state types for the message detail screen and ties them to an
 * event store that also observes the lifecycle. Events carry user button presses in. Effects carry
 * one-off navigation or finish commands out to the screen. State holds the page list and the
 * current position that the pager renders.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import androidx.lifecycle.DefaultLifecycleObserver
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter

interface DorranexMessageDetailContract :
    EventStore<DorranexMessageDetailContract.DorranexMessageDetailEvent, DorranexMessageDetailContract.DorranexMessageDetailEffect, DorranexMessageDetailContract.DorranexMessageDetailState>,
    DefaultLifecycleObserver {

    sealed class DorranexMessageDetailEvent {
        // 閉じるボタン押下時のイベント
        data object ClickClose : DorranexMessageDetailEvent()

        // 矢印の上の方ボタン押下時のイベント
        data object ClickArrowUp : DorranexMessageDetailEvent()

        // 矢印の下の方ボタン押下時のイベント
        data object ClickArrowDown : DorranexMessageDetailEvent()
    }

    sealed class DorranexMessageDetailEffect {
        // DeepLinkを処理する
        data class DeepLink(val appDeepLink: DeepLinkDestination) : DorranexMessageDetailEffect()

        // Activity を終了させる
        data object Finish : DorranexMessageDetailEffect()

        // Main以外の Activity を終了させる
        data object FinishAll : DorranexMessageDetailEffect()

        /**
         * Carries the target whose detail URL the screen passes to its customize-area navigation
         * callback.
         */
        data class ShowCustomizeArea(
            val customizeAreaNavigatable: HasDetailUrl,
        ) : DorranexMessageDetailEffect()
    }

    /**
     * currentPage indexes into parameters, and each entry becomes one pager page; with three
     * parameters, a value of 2 shows the last page, and the empty default list yields no pages.
     */
    data class DorranexMessageDetailState(
        val parameters: List<DorranexMessageDetailParameter> = emptyList(),
        val projectPerformanceParameter: ProjectPerformanceParameter = ProjectPerformanceParameter("m3comapp_2_2"),
        val currentPage: Int = 0,
        val categoryId: DorranexCategoryId? = null,
    )
}
