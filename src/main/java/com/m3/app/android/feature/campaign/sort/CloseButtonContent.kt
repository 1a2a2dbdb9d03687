/*
 * Builds close icon button content from a click handler; the returned lambda calls onClick when
 * the button is tapped.
 */
package com.m3.app.android.feature.campaign.sort

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.m3.app.android.R

fun CloseButtonContent(
    onClick: () -> Unit
): @Composable () -> Unit = {
    IconButton(
        onClick = onClick,
    ) {
        // A null content description leaves the icon without a spoken label.
        Icon(
            painterResource(R.drawable.ich_close_24px),
            null,
        )
    }
}
