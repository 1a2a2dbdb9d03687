/*
 * Casts each value to PostReplyUiState and forwards its nickname state, skipping nulls even though
 * the downstream accepts them.
 */
package com.m3.app.android.feature.community.postreply

import com.m3.app.android.domain.common.NicknameState
import kotlinx.coroutines.flow.FlowCollector

class SetupViewsMapNotNull2Collector<T>(
    private val `$downstream`: FlowCollector<NicknameState?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as PostReplyViewModel.PostReplyUiState).nicknameState?.let { `$downstream`.emit(it) }
    }
}
