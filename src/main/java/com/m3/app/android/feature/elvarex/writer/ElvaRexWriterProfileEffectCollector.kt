/*
 * Calls the callback that matches each effect's type (error, customize-area link or article
 * detail) and then marks the event handled, so a flag-checking filter skips that same object
 * afterward.
 */
package com.m3.app.android.feature.elvarex.writer

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

/** エフェクトの種類ごとにコールバックを呼び、処理済みにする Collector */
internal class ElvaRexWriterProfileEffectCollector(
    private val showError: (AppException) -> Unit,
    private val navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    private val navigateToDetail: (ElvaRexArticleId) -> Unit,
) : FlowCollector<ConsumableEvent<ElvaRexWriterProfileViewModel.UiEffect>> {
    override suspend fun emit(value: ConsumableEvent<ElvaRexWriterProfileViewModel.UiEffect>) {
        val content = value.content
        when (content) {
            is ElvaRexWriterProfileViewModel.UiEffect.Error -> showError(
                content.error,
            )

            is ElvaRexWriterProfileViewModel.UiEffect.ShowCustomizeArea -> navigateToCustomizeArea(
                content.ca,
            )

            is ElvaRexWriterProfileViewModel.UiEffect.ShowDetail -> navigateToDetail(content.id)
        }
        // The flag is set only after the callback returns, so if the callback throws, the flag
        // stays false and the same event object can pass the filter again on a later collection.
        value.handled = true
    }
}
