/*
 * Collects view-model effects until the flow ends: handled events are skipped, each remaining one
 * goes to the error or navigation callback.
 */
package com.m3.app.android.feature.onepointdetail.detail

import androidx.compose.runtime.State
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailViewModel.Effect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow

internal suspend fun collectEffects(
    effectFlow: Flow<ConsumableEvent<Effect>>,
    showError: (AppException) -> Unit,
    navigateToCustomizeArea: State<(HasDetailUrl) -> Unit>
) {
    EventFlow(effectFlow)
        .collect(EventCollector(showError, navigateToCustomizeArea))
}
