/*
 * Collects the effect stream after dropping events already marked handled, and routes each
 * remaining event through a DorranexMessageEventCollector built from the three handlers. The call
 * suspends until the flow completes or the calling coroutine is cancelled.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import androidx.compose.runtime.State
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

internal suspend fun Flow<ConsumableEvent<DorranexMessageContract.Effect>>.collectDorranexMessageEffects(
    showError: (AppException) -> Unit,
    currentNavigateToCustomizeArea: State<(HasDetailUrl) -> Unit>,
    currentNavigateToMrMessageList: State<(DorranexListItem.MrProfile) -> Unit>,
) = filter { !it.handled }.collect(
    DorranexMessageEventCollector(
        showError = showError,
        currentNavigateToCustomizeArea = currentNavigateToCustomizeArea,
        currentNavigateToMrMessageList = currentNavigateToMrMessageList,
    )
)
