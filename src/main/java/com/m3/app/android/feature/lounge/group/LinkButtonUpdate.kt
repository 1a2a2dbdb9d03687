/*
 * Calls LinkButton again with its captured modifier, image, text, onClick and masks, using the
 * composer it is handed, so the button can be restarted with the same inputs.
 */
package com.m3.app.android.feature.lounge.group

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

private class LinkButtonUpdate(
    private val changed: Int,
    private val defaultsMask: Int,
    private val modifier: Modifier,
    private val image: Painter?,
    private val text: String,
    private val onClick: (() -> Unit)?,
) : (Composer?, Int) -> Unit {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // The lowest flag bit is set on changed before updateChangedFlags adjusts the flags for
        // this repeated call.
        return LinkButton(
            modifier = modifier,
            image = image,
            text = text,
            onClick = onClick,
            changed = updateChangedFlags(changed or 0x1),
            defaultsMask = defaultsMask,
            composer = p1,
        )
    }
}
