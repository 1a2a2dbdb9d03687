/*
 * Forwards a tap on the footer customize area to the screen as a CustomizeArea action, which
 * carries the area as its navigation target.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.util.Event
import kotlinx.coroutines.launch

internal fun BraviRoDetailFragmentViewModel.onClickFooterCustomizeArea(ca: CustomizeArea) {
    viewModelScope.launch {
        actions.emit(
            Event(
                BraviRoDetailFragmentViewModel.Action.CustomizeArea(
                    ca
                )
            )
        )
    }
}
