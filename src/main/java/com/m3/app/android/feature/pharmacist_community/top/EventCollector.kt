/*
 * Collects wrapped view-model effects as a flow collector. It passes each kind of effect to its
 * matching callback, then marks the event handled.
 */
package com.m3.app.android.feature.pharmacist_community.top

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea2
import com.m3.app.android.feature.common.ext.ErrorAction
import com.m3.app.android.feature.pharmacist_community.top.PharmacistCommunityTopViewModel.PharmacistCommunityTopAction
import com.m3.app.android.feature.pharmacist_community.top.PharmacistCommunityTopViewModel.PharmacistCommunityTopEffect
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

class EventCollector<T>(
    private val onShowCustomizeArea: (CustomizeArea2) -> Unit,
    private val onOpenUri: (Uri) -> Unit,
    private val dispatch: (PharmacistCommunityTopAction) -> Unit,
    private val onError: (AppException, ErrorAction) -> Unit,
) : FlowCollector<Event<PharmacistCommunityTopEffect>> {
    override suspend fun emit(value: Event<PharmacistCommunityTopEffect>) {
        // Only value.content is read. The handled flag is set after the callback returns, so a
        // callback that throws leaves the event unhandled.
        when (val effect = value.content) {
            is PharmacistCommunityTopEffect.ShowError -> {
                // The ErrorAction wraps a callable that dispatches CustomizeAreaDetailClick, so
                // acting on any error, whatever its cause, sends that action.
                onError(effect.exception, ErrorAction(DispatchCustomizeAreaDetailClick(dispatch)))
            }
            is PharmacistCommunityTopEffect.ShowCustomizeArea -> {
                onShowCustomizeArea(effect.customizeArea)
            }
            is PharmacistCommunityTopEffect.OpenUri -> {
                onOpenUri(effect.uri)
            }
        }
        // The event is marked as handled after it has been processed.
        value.hasBeenHandled = true
    }
}
