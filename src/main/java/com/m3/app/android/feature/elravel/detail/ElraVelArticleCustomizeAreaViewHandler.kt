package com.m3.app.android.feature.elravel.detail

import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

/**
 * 詳細画面のおすすめ強化エリア表示時の処理
 *
 * @param customizeArea 表示対象のおすすめ強化エリア
 */
internal fun ElraVelArticleViewModel.onCustomizeAreaViewed(customizeArea: CustomizeArea) {
    // The area's own view log and the ElraVel EOP view log are both sent on every call, with no
    // deduplication here.
    customizeAreaEventLogger.logView(customizeArea)
    elraVelEopLogger.sendSimple(
        EopService.ElraVel,
        EopAction.View,
        TrackingKey.ElraVelKey,
        "customize_area"
    )
}
