/*
 * Draws a full-width button in the app's button colour with white label text and 15dp of padding
 * on every side, and calls the given onClick when tapped. It provides no state of its own.
 */
package com.m3.app.android.feature.dorranex.top

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import com.m3.app.android.feature.common.compose.theme.ButtonBackgroundColor

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RegisterAllMrButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Turning off minimum interactive size enforcement stops Material from enlarging the button to
    // meet its minimum touch-target size, so the button's size comes only from its content and
    // padding.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        // The caller's modifier is applied first and fillMaxWidth is chained after it, so the
        // button always fills the available width.
        Button(
            onClick = onClick,
            modifier = modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = ButtonBackgroundColor,
                contentColor = Color.White,
            ),
            contentPadding = PaddingValues(15.dp)
        ) {
            Text(
                text = stringResource(R.string.dorranex_top_register_all_mr),
            )
        }
    }
}
