/*
 * Forwards the customizeArea of a CustomizeAreaClicked action as a ShowCustomizeArea effect.
 */
package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.util.ConsumableEvent

internal suspend fun DorranexTopViewModelImpl.uiEvent3(event: DorranexTopContract.DorranexTopAction) {
    // Any other action type makes the cast throw ClassCastException.
    effects.emit(
        ConsumableEvent(
            DorranexTopContract.DorranexTopEffect.ShowCustomizeArea(
                (event as DorranexTopContract.DorranexTopAction.CustomizeAreaClicked).customizeArea
            )
        )
    )
}
