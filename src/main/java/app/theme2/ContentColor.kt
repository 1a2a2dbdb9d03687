package app.theme2

import androidx.compose.material.ContentAlpha
import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The colour of secondary text on a surface (labels, names under a title): the surface's content
 * colour at Material's medium emphasis.
 */
@Composable
fun contentColor(rawColors: Colors): Color =
    rawColors.onSurface.copy(alpha = ContentAlpha.medium)

/** Labels of buttons filled with the primary colour (the acquire dialog's main button): white. */
val OnPrimaryButtonColor: Color = AppColors2.White
