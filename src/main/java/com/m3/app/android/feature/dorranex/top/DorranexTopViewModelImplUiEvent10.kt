/*
 * Forwards the clicked item of an MrMessageListClicked action as a ShowMrMessageList effect.
 */
package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.util.ConsumableEvent

internal suspend fun DorranexTopViewModelImpl.uiEvent10(event: DorranexTopContract.DorranexTopAction) {
    // Any other action type makes the cast throw ClassCastException.
    effects.emit(
        ConsumableEvent(
            DorranexTopContract.DorranexTopEffect.ShowMrMessageList(
                (event as DorranexTopContract.DorranexTopAction.MrMessageListClicked).item
            )
        )
    )
}
