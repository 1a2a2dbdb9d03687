/*
 * Provides one reusable composable lambda for a row slot. It draws a white-tinted 20dp icon, then
 * a 4dp gap, then white 14sp label text, laid out in that order along the row. Because the lambda
 * is an object field, the same instance is shared across recompositions rather than rebuilt.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.R

internal object ValvaRoSectionComposableSingletons {

    val `lambda-1` =
        composableLambdaInstance(
            key = -1449647135,
            tracked = false,
        ) @Composable { rs: RowScope ->
            val painter: Painter = painterResource(R.drawable.ic_procreate)
            // A null content description marks the icon as decorative, so accessibility services
            // skip it and the text that follows carries the meaning. The SrcIn tint keeps the
            // drawable's alpha shape but replaces its colors with white.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(Color.White, BlendMode.SrcIn),
            )
            // Row children are placed in call order, so this spacer is what separates the icon
            // from the text.
            Spacer(modifier = Modifier.width(4.dp))
            // The colour matches the icon tint. The size is given in sp, so it scales with the
            // user's font-size setting, unlike the dp icon.
            Text(
                text = stringResource(R.string.pharmacist_top_ExpansionButtonTitle),
                color = Color.White,
                fontSize = 14.sp,
            )
        }
}
