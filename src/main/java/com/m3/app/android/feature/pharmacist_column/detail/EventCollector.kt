/*
 * Turns each view-model effect event into a call on one of five callbacks supplied by the screen,
 * then marks the event handled so later collections skip it.
 */
package com.m3.app.android.feature.pharmacist_column.detail

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLink
import com.m3.app.android.feature.pharmacist_column.detail.MitaRoDetailViewModel.MitaRoDetailEffect
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector(
    private val handleDeepLink: (DeepLink) -> Unit,
    private val finishActivity: () -> Unit,
    private val finishAllActivitiesExceptMain: () -> Unit,
    private val showError: (AppException) -> Unit,
    private val showWebView: (Uri) -> Unit,
) : FlowCollector<Event<MitaRoDetailEffect>> {
    override suspend fun emit(value: Event<MitaRoDetailEffect>) {
        // Only the event's content is read; each effect passes just its own data, such as a deep
        // link, error or URI, to its callback.
        when (val effect = value.content) {
            is MitaRoDetailEffect.HandleDeepLink -> {
                handleDeepLink(effect.deepLink)
            }

            MitaRoDetailEffect.FinishActivity -> {
                finishActivity()
            }

            MitaRoDetailEffect.FinishAllActivitiesExceptMain -> {
                finishAllActivitiesExceptMain()
            }

            is MitaRoDetailEffect.ShowError -> {
                showError(effect.error)
            }

            is MitaRoDetailEffect.ShowWebView -> {
                showWebView(effect.uri)
            }
        }
        // This is set only after the callback returns, so if a callback throws, the event stays
        // unhandled and can be delivered again.
        value.handled = true
    }
}
