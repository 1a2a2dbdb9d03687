/*
 * Emits a Unit signal on searchEvents and changes no state.
 */
package com.m3.app.android.domain.obrivio

internal suspend fun ObrivioStore.onClearErrorAction() {
    searchEvents.emit(Unit)
}
