/*
 * Draws the inside of a link button as one horizontal row. The row holds an optional leading
 * image, a 10sp text label, and a trailing chevron that appears only when a click handler exists.
 * The row is composed only when the changed flags or the composer rule out skipping.
 */
package com.m3.app.android.feature.lounge.group

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private class LinkButtonContent(
    private val image: Painter?,
    private val text: String,
    private val onClick: (() -> Unit)?,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(
        p1: RowScope,
        p2: Composer,
        p3: Int,
    ) {
        // When the flags in p3 show no relevant change and the composer is skipping, the previous
        // row is kept.
        if ((p3 and 0x51) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            // Start arrangement with centered vertical alignment keeps the small text level with
            // the image and the 12dp icon.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    val image = image
                    val text = text
                    val onClick = onClick

                    if (image != null) {
                        // The image has no content description, and the 4dp spacer after it
                        // separates it from the text. Both are omitted when image is null.
                        Image(
                            painter = image,
                            contentDescription = null,
                        )

                        Spacer(modifier = Modifier.width(4.dp))
                    }

                    Text(text, fontSize = 10.sp)

                    if (onClick != null) {
                        // The chevron marks the row as clickable, so it and its spacer appear only
                        // when onClick is non-null. With both image and onClick present, the row
                        // reads image, 4dp, text, 4dp, 12dp chevron.
                        Spacer(modifier = Modifier.width(4.dp))

                        Icon(
                            imageVector = Icons.Filled.ChevronRight,
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                        )
                    }
                },
            )
        }
    }
}
