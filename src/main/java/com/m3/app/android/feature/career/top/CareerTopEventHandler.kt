/*
 * Routes one pending CareerTopEvent to the matching navigation or error callback, then passes the
 * event to onEventConsumed. The callbacks arrive as State wrappers and are read through value when
 * the event is handled, so the latest lambdas run.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.runtime.State
import career.model.CareerListItem
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction

internal fun handleCareerTopEvent(
    event: CareerTopEvent,
    viewModel: CareerTopViewModel,
    currentNavigateToCustomizeArea: State<(HasDetailUrl) -> Unit>,
    currentNavigateToDetail: State<(CareerListItem.JobPosition) -> Unit>,
    currentOpenM3CareerApp: State<() -> Unit>,
    currentShowError: State<(AppException, ErrorSnackbarAction?) -> Unit>,
) {
    // Each branch calls its callback before marking the event consumed, so a callback that throws
    // leaves the event unconsumed.
    when (event) {
        is CareerTopEvent.NavigateToCustomizeArea -> {
            currentNavigateToCustomizeArea.value.invoke(event.customizeAreaNavigatable)
            viewModel.onEventConsumed(event)
        }
        is CareerTopEvent.NavigateToDetail -> {
            currentNavigateToDetail.value.invoke(event.jobPosition)
            viewModel.onEventConsumed(event)
        }
        is CareerTopEvent.Empty -> {
            currentOpenM3CareerApp.value.invoke()
            viewModel.onEventConsumed(event)
        }
        is CareerTopEvent.ShowError -> {
            // The snackbar retry asks contentsActionCreator to update all services, the same call
            // that ContentsRetryHandler makes.
            val action = ErrorSnackbarAction { viewModel.contentsActionCreator.updateAllServices() }
            currentShowError.value.invoke(event.exception, action)
            viewModel.onEventConsumed(event)
        }
    }
}
