/*
 * Composable row content that shows the localized cancel label at 13 sp; its RowScope receiver
 * lets it fill a row-based content slot, such as a text button's.
 */
package com.m3.app.android.feature.lounge.groupjoinrequest

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("Unused")
internal val TextButtonLambda: @Composable (RowScope.() -> Unit) = {
    val text = stringResource(id = R.string.lbl_base__cancel)
    Text(
        text = text,
        fontSize = 13.sp,
        fontWeight = FontWeight.A
    )
}
