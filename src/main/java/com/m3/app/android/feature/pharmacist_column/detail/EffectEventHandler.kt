/*
 * Routes one-shot UI effects from the article view model to callbacks supplied by the caller. It
 * is a FlowCollector, so a flow of Event-wrapped effects can be collected directly into it. Each
 * emitted effect calls the callback matching its subtype, and then the event is marked handled.
 */
package com.m3.app.android.feature.pharmacist_column.detail

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.pharmacist_column.model.MitaRoArticleId
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

internal class EffectEventHandler(
    private val onShowError: (AppException) -> Unit,
    private val onOpenShare: (url: String) -> Unit,
    private val onNavigateToCustomizeArea: (customizeArea: CustomizeArea) -> Unit,
    private val onNavigateToDetail: (articleId: MitaRoArticleId) -> Unit,
) : FlowCollector<Event<MitaRoArticleViewModel.UiEffect>> {
    override suspend fun emit(
        value: Event<MitaRoArticleViewModel.UiEffect>,
    ) {
        when (val effect = value.content) {
            is MitaRoArticleViewModel.UiEffect.ShowError -> {
                onShowError.invoke(effect.exception)
            }

            is MitaRoArticleViewModel.UiEffect.OpenShare -> {
                onOpenShare.invoke(effect.url)
            }

            is MitaRoArticleViewModel.UiEffect.NavigateToCustomizeArea -> {
                onNavigateToCustomizeArea.invoke(effect.customizeArea)
            }

            is MitaRoArticleViewModel.UiEffect.NavigateToDetail -> {
                onNavigateToDetail.invoke(MitaRoArticleId(effect.articleId))
            }
        }
        // This is set only after the callback returns. A collector that filters out handled events
        // will then skip it, but if the callback throws, the flag stays false.
        value.handled = true
    }
}
