/*
 * Shows a screen whose top app bar has one navigation button that calls onClickClose. The bar has
 * no title and the body slot is empty.
 */
package com.m3.app.android.feature.setting.appinfo

import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.m3.app.android.R

@Composable
fun AboutAppScreen(
    onClickClose: () -> Unit,
) {
    // contentColor sets the default colour for content placed in the bar, while the background
    // comes from a colour resource.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                },
                navigationIcon = {
                    IconButton(onClick = onClickClose) {
                    }
                },
                backgroundColor = colorResource(R.color.white_neutral95),
                contentColor = Color.White,
            )
        },
        content = {

        },
    )
}
