/*
 * Emits the given text as a Share action for the screen to hand off; the text is passed through
 * unchanged.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.viewModelScope
import com.m3.app.android.util.Event
import kotlinx.coroutines.launch

internal fun BraviRoDetailFragmentViewModel.onClickShareButton(text: String) {
    viewModelScope.launch {
        actions.emit(
            Event(
                BraviRoDetailFragmentViewModel.Action.Share(
                    text
                )
            )
        )
    }
}
