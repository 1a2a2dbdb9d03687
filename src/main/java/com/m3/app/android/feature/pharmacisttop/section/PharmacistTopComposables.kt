/*
 * Holds a shared composable row content made of a 20 dp icon, a 4 dp gap and a 14 sp title, where
 * a single color value styles both the icon and the text.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object PharmacistTopComposables {
    /**
     * Typed as a RowScope extension so it can be passed straight into a Row-based content slot;
     * because the same color value feeds the icon tint and the text color, changing it restyles
     * both together.
     */
    val buttonIconLambda: @Composable RowScope.() -> Unit = {
        val color = Color.Unspecified

        Image(
            painter = painterResource(id = R.drawable.ic_procreate),
            contentDescription = null,
            colorFilter = ColorFilter.tint(color),
            modifier = Modifier.size(size = 20.dp)
        )

        Spacer(modifier = Modifier.width(width = 4.dp))

        Text(
            color = color,
            text = stringResource(id = R.string.pharmacist_top_ExpansionButtonTitle),
            fontSize = 14.sp
        )
    }
}
