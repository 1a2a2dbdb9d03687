/*
 * Holds the top bar's title and close icon as composable lambdas, so the screen can pass the title
 * straight to TopAppBar.
 */
package com.m3.app.android.feature.fenvozo.filter

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import com.m3.app.android.R
import app.theme2.AppColors2
import app.theme2.AppTheme

object FenvoZoFilterComposables {
    val titleComposable: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.dialog_dittion_type_title),
            color = AppColors2.Black,
            style = AppTheme.LocalTypography.current.headingXS,
        )
    }

    /**
     * With a null contentDescription, accessibility services get no label from the icon itself.
     */
    val iconComposable: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
        )
    }
}
