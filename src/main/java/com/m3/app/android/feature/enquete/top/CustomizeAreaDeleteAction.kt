/*
 * Wraps a delete callback and one row's state as a no-argument function object, usable wherever a
 * plain () -> Unit handler is expected.
 */
package com.m3.app.android.feature.enquete.top

import com.m3.app.android.domain.customizearea.CustomizeArea

// CustomizeArea の項目の CustomizeArea をコールバックへ渡す
internal class CustomizeAreaDeleteAction(
    private val onDelete: (CustomizeArea) -> Unit,
    private val sortShortcutMenu: EnqueteTopState.CustomizeArea,
) : () -> Unit {
    override fun invoke() {
        onDelete(sortShortcutMenu.customizeArea)
    }
}
