/*
 * Collects search-result effects, sending each event not yet handled to the callback that matches
 * its type.
 */
package com.m3.app.android.feature.valvaro.searchresult

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow

/**
 * Wraps the receiver in EventFlow so handled events are skipped, then hands the rest to
 * EffectEventCollector, which marks each one handled.
 */
suspend fun Flow<ConsumableEvent<SearchResultContract.Effect>>.collect(
    showError: (AppException) -> Unit,
    navigateToDetail: (Uri) -> Unit,
    showSearchCondition: (ValvaRoSearchCondition) -> Unit,
) = EventFlow(this).collect(
    collector = EffectEventCollector(
        showError = showError,
        navigateToDetail = navigateToDetail,
        showSearchCondition = showSearchCondition,
    ),
)
