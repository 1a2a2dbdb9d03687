/*
 * Sets the title state to the title carried by the action.
 */
package com.m3.app.android.domain.one_point_detail

internal fun OnePointDetailStore.onTitleChanged(action: OnePointDetailAction.TitleChanged) {
    titleState.value = action.title
}
