/*
 * Emits the CameraAction effect on viewEvents inside viewModelScope, because emit suspends and
 * needs a coroutine.
 */
package com.m3.app.android.feature.community.post_reply

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ui.Event

fun PostReplyViewModel.onClickCameraButton() {
    viewModelScope.launch {
        viewEvents.emit(Event(PostReplyViewModel.ViewEffect.PickImageAction.CameraAction))
    }
}
