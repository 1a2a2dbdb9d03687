/*
 * Emits a ShowMessageDetail effect for the given list, starting at initialIndex, with the category
 * selected in state.
 */
package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.util.ConsumableEvent

internal suspend fun DorranexTopViewModelImpl.uiEvent12(
    params: List<DorranexMessageDetailParameter>,
    initialIndex: Int
) {
    // state.value is read once here, so the effect carries whichever category is selected at call
    // time.
    effects.emit(
        ConsumableEvent(
            DorranexTopContract.DorranexTopEffect.ShowMessageDetail(
                initialIndex = initialIndex,
                parameters = params,
                projectPerformanceParameter = projectPerformanceParameter,
                categoryId = state.value.selectedCategoryId
            )
        )
    )
}
