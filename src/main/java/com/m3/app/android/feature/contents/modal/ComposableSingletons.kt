/*
 * Holds one shared composable lambda for a button's content, which is a white close icon followed
 * by white text. Both come from the same delete string.
 */
package com.m3.app.android.feature.contents.modal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.contents.R

internal object ComposableSingletons {
    internal object ModalScreenKt {
        /**
         * The RowScope receiver fits a row-based content slot that places the icon and text side
         * by side. The delete string serves as the icon's accessibility description and as the
         * visible label.
         */
        val textButtonLambda: @Composable RowScope.() -> Unit = {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = stringResource(R.string.delete),
                tint = Color.White
            )
            Text(
                text = stringResource(id = R.string.delete),
                color = Color.White
            )
        }
    }
}
