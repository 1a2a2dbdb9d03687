/*
 * Forwards a tap on the header banner as a CustomizeArea action; the banner is passed as the
 * navigation target, the same way as the footer area.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.customizearea.Advertisement
import com.m3.app.android.util.Event
import kotlinx.coroutines.launch

internal fun BraviRoDetailFragmentViewModel.onClickMtBanner(mtBanner: Advertisement) {
    viewModelScope.launch {
        actions.emit(
            Event(
                BraviRoDetailFragmentViewModel.Action.CustomizeArea(
                    mtBanner
                )
            )
        )
    }
}
