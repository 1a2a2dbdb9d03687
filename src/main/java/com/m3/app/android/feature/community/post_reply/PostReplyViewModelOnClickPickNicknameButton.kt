/*
 * Hands the given nickname state to the view as a NicknamePickerDialog effect on viewEvents; the
 * state comes from the caller and is not read from uiState here.
 */
package com.m3.app.android.feature.community.post_reply

import androidx.lifecycle.viewModelScope

import com.m3.app.android.domain.common.NicknameState

import kotlinx.coroutines.launch

import ui.Event

fun PostReplyViewModel.onClickPickNicknameButton(nicknameState: NicknameState) {
    viewModelScope.launch {
        viewEvents.emit(Event(PostReplyViewModel.ViewEffect.NicknamePickerDialog(nicknameState = nicknameState)))
    }
}
