/*
 * Casts each value to PostReplyUiState and forwards its nickname input, skipping nulls although
 * the downstream type allows them.
 */
package com.m3.app.android.feature.community.postreply

import app.domain.NicknameInput
import kotlinx.coroutines.flow.FlowCollector

class SetupViewsMapNotNull3Collector<T>(
    private val `$downstream`: FlowCollector<NicknameInput?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as PostReplyViewModel.PostReplyUiState).nicknameInput?.let { `$downstream`.emit(it) }
    }
}
