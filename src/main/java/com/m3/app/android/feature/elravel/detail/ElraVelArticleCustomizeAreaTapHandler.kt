/*
 * Handles a tap on a customize area. It queues a navigation event for the UI, sends click logs to
 * both the area logger and the ElraVel EOP logger, and then lets the action creator replace the
 * areas if needed.
 */
package com.m3.app.android.feature.elravel.detail

import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.update
import app.tracking.keys.TrackingKey

/**
 * 詳細画面のおすすめ強化エリアタップ時の処理
 *
 * タップで画面遷移イベントを発火させる
 *
 * @param customizeArea タップされたおすすめ強化エリア
 */
internal fun ElraVelArticleViewModel.onCustomizeAreaTapped(customizeArea: CustomizeArea) {
    // Appending keeps earlier unhandled events; handleDetailEvent removes this one after
    // navigating.
    mutableEvents.update { it + DetailEvent.NavigateToCustomizeArea(customizeArea) }
    customizeAreaEventLogger.logClick(customizeArea)
    elraVelEopLogger.sendSimple(
        EopService.ElraVel,
        EopAction.Tap,
        TrackingKey.ElraVelKey,
        "customize_area"
    )
    customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(customizeArea)
}
