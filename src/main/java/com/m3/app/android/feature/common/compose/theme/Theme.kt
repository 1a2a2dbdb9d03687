/*
 * Supplies the app's Material theme from one shared light palette (white background and surface,
 * TextColor on both) plus a primary color chosen per call. The M3Service overload resolves that
 * service's color resource and passes it to the Color overload, which copies the palette with that
 * primary and a white onPrimary.
 */
package com.m3.app.android.feature.common.compose.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.themeColor

val colors = lightColors(
    background = Color.White,
    surface = Color.White,
    onBackground = TextColor,
    onSurface = TextColor,
)

@Composable
fun M3ComAppTheme(
    m3Service: M3Service = M3Service.TOP,
    content: @Composable () -> Unit,
) {
    val color = colorResource(id = m3Service.themeColor)
    M3ComAppTheme(color, content)
}

@Composable
fun M3ComAppTheme(
    primaryColor: Color,
    content: @Composable () -> Unit,
) {
    // copy leaves the shared palette untouched, and typography is read from any enclosing
    // MaterialTheme, so nested themes keep the outer typography.
    MaterialTheme(
        colors = colors.copy(primary = primaryColor, onPrimary = Color.White),
        typography = MaterialTheme.typography,
        content = content,
    )
}

/**
 * カスタムカラーを取得
 */
fun Colors.getCustomColor(): Color = Color(0xFFCDCAC6)

/**
 * セカンダリーカラーを取得
 */
fun Colors.getSecondaryColor(): Color = SecondaryColor
