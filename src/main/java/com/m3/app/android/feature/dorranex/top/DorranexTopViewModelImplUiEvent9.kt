/*
 * Builds the same ShowMessageDetail effect as uiEvent8 from the given messages, the start index,
 * the selected category and the performance parameter, then emits it on the effects flow.
 */
package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopEffect
import com.m3.app.android.util.ConsumableEvent

/**
 * 選択中のカテゴリでメッセージ詳細を開くイベントを発行する。
 */
internal suspend fun DorranexTopViewModelImpl.uiEvent9(
    messageParams: List<DorranexMessageDetailParameter>,
    index: Int,
) {
    // The category is snapshotted from the current state before the effect is built, so the
    // emitted effect keeps it.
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
