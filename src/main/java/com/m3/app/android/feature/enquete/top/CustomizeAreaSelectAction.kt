/*
 * Same shape as the delete action but for selection: a no-argument function object that reports
 * its row's CustomizeArea to onSelect.
 */
package com.m3.app.android.feature.enquete.top

import com.m3.app.android.domain.customizearea.CustomizeArea

// CustomizeArea の項目の CustomizeArea をコールバックへ渡す
internal class CustomizeAreaSelectAction(
    private val onSelect: (CustomizeArea) -> Unit,
    private val sortShortcutMenu: EnqueteTopState.CustomizeArea,
) : () -> Unit {
    override fun invoke() {
        onSelect(sortShortcutMenu.customizeArea)
    }
}
