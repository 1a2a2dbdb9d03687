/*
 * Emits the BeforePost effect on viewEvents, leaving its handling to the view that collects it.
 */
package com.m3.app.android.feature.community.post_reply

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ui.Event

fun PostReplyViewModel.onClickBeforePostButton() {
    viewModelScope.launch {
        viewEvents.emit(Event(PostReplyViewModel.ViewEffect.BeforePost))
    }
}
