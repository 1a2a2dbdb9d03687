/*
 * Provides a shared button body for row-based composables: an icon followed by a text label, both
 * built from one string resource and one color.
 */
package com.m3.app.android.feature.contents.modal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.y_2
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.contents.R
import icons.Icons22

object ModalComposables {

    /**
     * The same string serves as the icon's content description and as the visible label. Both
     * colors are built from y_2.d converted to a ULong, so changing that value recolors the icon
     * and the text together.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Icon(
            Icons22.icon,
            contentDescription = stringResource(R.string.modal_action_item_more),
            tint = Color(y_2.d.toULong()),
        )
        Text(
            stringResource(R.string.modal_action_item_more),
            color = Color(y_2.d.toULong()),
        )
    }
}
