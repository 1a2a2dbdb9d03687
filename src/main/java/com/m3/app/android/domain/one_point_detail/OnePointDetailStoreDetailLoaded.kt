/*
 * Replaces the current detail value with the one carried by the loaded action.
 */
package com.m3.app.android.domain.one_point_detail

internal fun OnePointDetailStore.onDetailLoaded(action: OnePointDetailAction.DetailLoaded) {
    detailValue.value = action.value
}
