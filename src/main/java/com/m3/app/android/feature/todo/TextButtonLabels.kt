package com.m3.app.android.feature.todo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.theme2.AppColors2
import app.theme2.AppTheme

object TextButtonLabels {
    /**
     * Reads TextButtonContent.content when TextButtonLabels initializes, so both names share one
     * lambda.
     */
    val textButtonLabel: @Composable RowScope.() -> Unit = TextButtonContent.content
    val lazyItemLabel: @Composable LazyItemScope.() -> Unit = LazyItemContent.content

    object TextButtonContent {
        /**
         * Draws the string underlined, in black, with the label typography.
         */
        val content: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(id = R.string.todo_text_button_label),
                color = AppTheme.colors.black,
                textDecoration = TextDecoration.Underline,
                style = AppTheme.typography.label,
            )
        }
    }

    object LazyItemContent {
        /**
         * Modifier order matters here: fillMaxWidth comes first so the HeaderBackground card spans
         * the item width, and padding comes after background so the 16 dp horizontal and 24 dp
         * vertical insets sit inside the colored card rather than outside it.
         */
        val content: @Composable LazyItemScope.() -> Unit = {
            Text(
                text = stringResource(id = R.string.todo_lazy_item_label),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = AppColors2.HeaderBackground,
                        shape = AppTheme.shapes.card,
                    )
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                color = AppTheme.colors.gray2,
                style = AppTheme.typography.bodyS,
            )
        }
    }
}
