/*
 * Renders a vertically scrolling list of selectable category rows and reports the value of
 * whichever one is tapped. CategoryController goes through the chip list in order and draws one
 * CategoryControllerRow per chip. It passes down the chip's title and selection flag, and wraps
 * the callback so the row's plain click becomes onClick with that chip's item. Rows hold no state
 * of their own: highlighting comes entirely from each chip's isSelected, so the caller must supply
 * a new list for a tap to move the selection.
 */
package com.m3.app.android.feature.common.compose.component

import app.article.view.AutoSizeText
import app.article.view.FontSizeRange
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun<T> CategoryController(
    items: List<CategoryChip<T>>,
    onClick: (T) -> Unit
) {
    Surface {
        // The scroll position is remembered across recompositions, so redrawing after a selection
        // change keeps the list where it was.
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxHeight()
                .padding(horizontal = 10.dp)
        ) {
            // A 10.dp spacer on each side of every row gives 10.dp above the first row, 20.dp
            // between neighbouring rows and 10.dp below the last; an empty list draws only the
            // surface.
            items.forEach {
                Spacer(modifier = Modifier.height(10.dp))
                CategoryControllerRow(
                    title = it.title,
                    isSelected = it.isSelected,
                    onClick = {
                        onClick(it.item)
                    }
                )
                Spacer(modifier = Modifier.height(10.dp))
            }
        }

    }
}

@Composable
fun CategoryControllerRow(
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // Selected rows invert the palette, showing white text on the theme's primary colour, while
    // unselected rows show onSurface text on a white background.
    val color =
        if (isSelected) {
            Color.White
        } else {
            MaterialTheme.colors.onSurface
        }
    val backgroundColor =
        if (isSelected) {
            MaterialTheme.colors.primary
        } else {
            Color.White
        }

    Box(
        modifier = Modifier
            .width(58.dp)
            .clickable(onClick = onClick)
            .clip(RoundedCornerShape(2.dp))
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // The title is centred in the fixed 58.dp-wide box with a two-line limit, and
        // FontSizeRange(13.sp) is the size range handed to AutoSizeText.
        AutoSizeText(
            title,
            FontSizeRange(13.sp),
            Modifier.padding(vertical = 4.dp),
            color,
            textAlign = TextAlign.Center,
            lineHeight = TextUnit.Unspecified,
            maxLines = 2
        )
    }
}
