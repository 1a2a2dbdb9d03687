/*
 * Forwards the clicked uri unchanged to the view as a Link effect on viewEvents, launched in
 * viewModelScope.
 */
package com.m3.app.android.feature.community.post_reply

import android.net.Uri

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ui.Event

fun PostReplyViewModel.onClickLink(uri: Uri) {
    viewModelScope.launch {
        viewEvents.emit(Event(PostReplyViewModel.ViewEffect.Link(uri)))
    }
}
