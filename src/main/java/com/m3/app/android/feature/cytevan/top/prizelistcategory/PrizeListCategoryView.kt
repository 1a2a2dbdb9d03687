/*
 * Draws a group of prize categories as a bold title followed by a grid of equal-width tiles, three
 * per row, plus a shimmering skeleton shown in its place while data is unavailable.
 * PrizeListCategoryGroup splits the group's categories into rows and passes a tap on any tile back
 * to the caller as the category that tile shows. PrizeListPlaceholder reuses the same column
 * spacing, row spacing and title text style, so swapping it for the real group keeps the layout
 * close in size.
 */
package com.m3.app.android.feature.cytevan.top.prizelistcategory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.cytevan.CyteVanPrizeCategory
import app.cytevan.CyteVanPrizeCategoryGroup
import theme.titleText

@Composable
fun PrizeListCategoryGroup(
    categoryGroup: CyteVanPrizeCategoryGroup,
    onClickCategory: (CyteVanPrizeCategory) -> Unit,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = categoryGroup.name,
            color = MaterialTheme.colors.titleText,
            fontSize = 12.sp,
            fontWeight = FontWeight(700),
            lineHeight = 15.sp,
        )
        // chunked(3) yields rows of at most three; seven categories, for example, give rows of 3,
        // 3 and 1, and that last row gets two filler spacers below. An empty list yields no rows,
        // leaving only the title.
        for (categoriesInRow in categoryGroup.prizeCategories.chunked(3)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.Top,
            ) {
                for (category in categoriesInRow) {
                    // Each click lambda captures the loop's own category value, so the callback
                    // receives the tapped category rather than the last one iterated.
                    PrizeCategoryItem(
                        imageUrl = category.imageUrl,
                        name = category.name,
                        onClick = { onClickCategory(category) },
                        modifier = Modifier.weight(1f),
                    )
                }
                // Fill the remaining columns so every item keeps the same width.
                repeat(3 - categoriesInRow.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
fun PrizeListPlaceholder(modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty string with the title's font size and 15sp line height still takes one line of
        // height, which the shimmer placeholder fills across the full width.
        Text(
            text = "",
            modifier =
            Modifier.fillMaxWidth().placeholder(
                visible = true,
                highlight = PlaceholderHighlight.shimmer(),
            ),
            color = MaterialTheme.colors.titleText,
            fontSize = 12.sp,
            fontWeight = FontWeight(700),
            lineHeight = 15.sp,
        )
        // Always two rows of three preview tiles, whatever number of categories later loads.
        repeat(2) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.Top,
            ) {
                repeat(3) {
                    PrizeCategoryItemPreview(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
