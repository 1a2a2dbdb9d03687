/*
 * Toggles the writer list's following-only filter. It reads the current UI state and ignores the
 * tap while loading. Otherwise it flips the flag, marks the update as in progress, launches the
 * view model's reload with the new value and logs check_follow or uncheck_follow.
 */
package com.m3.app.android.feature.elvarex.top

import com.m3.app.shared.feature.eop.sendSimple
import androidx.lifecycle.viewModelScope
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import app.tracking.keys.TrackingKey
import kotlinx.coroutines.launch

internal class FollowingOnlyCheckHandler(private val viewModel: ElvaRexTopViewModel) : () -> Unit {
    override fun invoke() {
        onClickFollowingOnlyCheck()
    }

    fun onClickFollowingOnlyCheck() {
        val uiState = viewModel.uiState.value
        // A tap during loading is dropped whole: nothing is flipped, marked, launched or logged.
        if (uiState.isLoading) {
            return
        }

        // E.g. a current flag of false gives toValue true, a reload with true and the check_follow
        // log.
        val toValue = !uiState.isWriterListFollowingOnly
        // Raised before the launch, so the in-progress flag is already set when the reload starts.
        viewModel.isFollowingOnlyUpdating.value = true

        viewModel.viewModelScope.launch {
            viewModel.onClickFollowingOnlyCheck(toValue)
        }
        viewModel.eopLogger.apply {
            if (toValue) {
                sendSimple(
                    service = EopService.ElvaRex,
                    action = EopAction.Tap,
                    page = TrackingKey.ElvaRexTop,
                    contents = "check_follow"
                )
            } else {
                sendSimple(
                    service = EopService.ElvaRex,
                    action = EopAction.Tap,
                    page = TrackingKey.ElvaRexTop,
                    contents = "uncheck_follow"
                )
            }
        }
    }
}
