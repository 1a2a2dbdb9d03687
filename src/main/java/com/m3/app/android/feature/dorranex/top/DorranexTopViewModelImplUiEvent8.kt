/*
 * Combines the caller's message list and start index with view-model state into a
 * ShowMessageDetail effect. It then emits the effect on the effects flow, wrapped in
 * ConsumableEvent.
 */
package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopEffect
import com.m3.app.android.util.ConsumableEvent

/**
 * 選択中のカテゴリでメッセージ詳細を開くイベントを発行する。
 */
internal suspend fun DorranexTopViewModelImpl.uiEvent8(
    messageParams: List<DorranexMessageDetailParameter>,
    index: Int,
) {
    // The category is read once at call time, so a later selection change does not alter this
    // effect.
    val currentCategory = state.value.selectedCategoryId
    val emitEvent =
        DorranexTopEffect.ShowMessageDetail(
            initialIndex = index,
            projectPerformanceParameter = projectPerformanceParameter,
            categoryId = currentCategory,
            parameters = messageParams,
        )
    effects.emit(ConsumableEvent(emitEvent))
}
