/*
 * Acts on one TopEvent: Empty opens search, NavigateToDetail opens its URL, and ShowError shows
 * the exception with an action that calls onClickErrorAction; each branch then passes the event to
 * removeItem.
 */
package com.m3.app.android.feature.fenvozo.top

import android.net.Uri
import androidx.compose.runtime.State
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction

fun handleTopEvent(
    event: TopEvent,
    viewModel: FenvoZoTopViewModel,
    currentNavigateToSearch: State<() -> Unit>,
    currentNavigateToDetail: State<(Uri) -> Unit>,
    currentShowError: State<(AppException, ErrorSnackbarAction) -> Unit>
) {
    when (event) {
        is TopEvent.Empty -> {
            // Callbacks are read from their State at handling time, so whichever lambda the State
            // holds then is invoked.
            currentNavigateToSearch.value()
            viewModel.removeItem(event)
        }

        is TopEvent.NavigateToDetail -> {
            currentNavigateToDetail.value(event.url)
            viewModel.removeItem(event)
        }

        is TopEvent.ShowError -> {
            val errorAction = ErrorSnackbarAction(action = {
                onClickErrorAction(viewModel)
            })
            currentShowError.value(event.exception, errorAction)
            viewModel.removeItem(event)
        }
    }
}
