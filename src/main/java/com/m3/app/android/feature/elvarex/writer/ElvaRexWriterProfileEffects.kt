/*
 * Consumes writer-profile effects by passing the receiver flow through the handled filter into the
 * dispatching collector, suspending until the flow completes or the caller is cancelled.
 */
package com.m3.app.android.feature.elvarex.writer

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow

/**
 * 未処理のエフェクトを collect し、種類ごとのコールバックを呼ぶ
 */
internal suspend fun Flow<ConsumableEvent<ElvaRexWriterProfileViewModel.UiEffect>>.collectElvaRexWriterProfileEffects(
    showError: (AppException) -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (ElvaRexArticleId) -> Unit,
) {
    // The filter runs before dispatch, so an event already marked handled by an earlier collection
    // never reaches the callbacks a second time.
    ElvaRexWriterProfileCollectEvent(upstream = this).collect(
        ElvaRexWriterProfileEffectCollector(
            showError = showError,
            navigateToCustomizeArea = navigateToCustomizeArea,
            navigateToDetail = navigateToDetail,
        ),
    )
}
