/*
 * Emits a ShowMessageDetail effect for one chosen message, taking the category id from the
 * category argument instead of the selected category in state.
 */
package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.domain.dorranex.model.DorranexCategory
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.util.ConsumableEvent

internal suspend fun DorranexTopViewModelImpl.navigateToDetail(
    detailParameter: DorranexMessageDetailParameter,
    category: DorranexCategory
) {
    // Wrapping the parameter in a one-element list makes 0 the only valid initialIndex.
    val params = listOf(detailParameter)
    effects.emit(
        ConsumableEvent(
            DorranexTopContract.DorranexTopEffect.ShowMessageDetail(
                initialIndex = 0,
                parameters = params,
                projectPerformanceParameter = projectPerformanceParameter,
                categoryId = category.id
            )
        )
    )
}
