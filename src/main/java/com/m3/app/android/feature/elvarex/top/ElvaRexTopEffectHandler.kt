/*
 * Carries out one queued screen effect. It dispatches on the effect type to the matching
 * navigation or error callback the screen supplies, then removes that effect from the view model.
 * In every branch the callback runs before removeItem, so an effect leaves the queue only after
 * its action has been handed off. Each handler instance wraps a single effect.
 */
package com.m3.app.android.feature.elvarex.top

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction

@Suppress("LongParameterList")
internal class ElvaRexTopEffectHandler(
    private val event: ElvaRexTopEffect,
    private val viewModel: ElvaRexTopViewModel,
    private val navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    private val navigateToDetail: (List<ElvaRexArticleId>, Int) -> Unit,
    private val navigateToWriterDetail: (List<ElvaRexWriterId>, Int) -> Unit,
    private val showError: (AppException, ErrorSnackbarAction?) -> Unit
) {
    /**
     * Suspending, so it must be called from a coroutine; removeItem receives the same effect
     * instance that was handled.
     */
    suspend operator fun invoke() {
        when (event) {
            is ElvaRexTopEffect.NavigateToDetail -> {
                navigateToDetail(event.articleIdList, event.initialIndex)
                // Removal follows navigation so the effect is consumed only once it has been
                // passed on.
                viewModel.removeItem(event)
            }

            is ElvaRexTopEffect.NavigateToCustomizeArea -> {
                navigateToCustomizeArea(event.customizeAreaNavigatable)
                viewModel.removeItem(event)
            }

            is ElvaRexTopEffect.NavigateToWriterDetail -> {
                navigateToWriterDetail(event.writerIdList, event.initialIndex)
                viewModel.removeItem(event)
            }

            is ElvaRexTopEffect.ShowError -> {
                // The snackbar's action is bound to viewModel.onClickErrorAction by function
                // reference.
                showError(
                    event.exception,
                    ErrorSnackbarAction(action = viewModel::onClickErrorAction)
                )
                viewModel.removeItem(event)
            }
        }
    }
}
