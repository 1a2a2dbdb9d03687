/*
 * Renders a Material top app bar with a close icon on the left and optional previous and next
 * arrow icons on the right, each forwarding its click to a caller-supplied lambda. The two flags
 * only decide whether each arrow is composed at all. The bar keeps no position or paging state, so
 * the caller must recompute the flags and recompose when the current item changes.
 */
package com.m3.app.android.feature.common.compose.component

import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.painterResource
import com.m3.app.android.feature.common.R

@Composable
fun PrevNextAppBar(
    title: @Composable() () -> Unit,
    showPrevButton: Boolean = true,
    showNextButton: Boolean = true,
    onClickClose: () -> Unit,
    onClickPrev: () -> Unit,
    onClickNext: () -> Unit,
) {
    TopAppBar(
        title = title,
        navigationIcon = {
            IconButton(
                onClick = onClickClose,
            ) {
                // A null content description means accessibility services announce no label for
                // the close button.
                Icon(
                    painter = painterResource(id = R.drawable.cancel),
                    contentDescription = null,
                )
            }
        },
        actions = {
            if (showPrevButton) {
                // Raises content alpha to high so the arrow draws fully opaque, overriding the
                // medium alpha that the Material top app bar applies to its actions slot.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                    IconButton(
                        onClick = onClickPrev,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.baseline_navigate_before_24),
                            contentDescription = null,
                        )
                    }
                }
            }
            if (showNextButton) {
                // Each arrow has its own provider, so hiding the previous button leaves the next
                // button's alpha unchanged.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                    IconButton(
                        onClick = onClickNext,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.baseline_navigate_next_24),
                            contentDescription = null,
                        )
                    }
                }
            }
        },
    )
}
