/*
 * Turns each effect event from the writer profile view model into one of three callbacks,
 * navigation or error, then marks the event handled so HandledEventFilter drops it on any later
 * delivery.
 */
package com.m3.app.android.feature.members_media.writer

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeAreaContent
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.feature.members_media.writer.ElvaRexWriterProfileViewModel.Effect
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

internal class EffectEventCollector(
    private val navigateToCustomizeArea: (CustomizeAreaContent) -> Unit,
    private val navigateToDetail: (ElvaRexArticleId) -> Unit,
    private val showError: (AppException) -> Unit,
) : FlowCollector<Event<Effect>> {
    override suspend fun emit(value: Event<Effect>) {
        when (val content = value.content) {
            is Effect.NavigateToDetail -> {
                // The detail callback takes a typed id, so the raw id carried by the effect is
                // wrapped in ElvaRexArticleId here.
                navigateToDetail(ElvaRexArticleId(content.id))
            }
            is Effect.NavigateToCustomizeArea -> {
                navigateToCustomizeArea(content.area)
            }
            is Effect.ShowError -> {
                showError(content.error)
            }
        }
        // Set only after the callback returns, so if a callback throws, the event stays unhandled
        // and would still pass HandledEventFilter on a later collection.
        value.handled = true
    }
}
