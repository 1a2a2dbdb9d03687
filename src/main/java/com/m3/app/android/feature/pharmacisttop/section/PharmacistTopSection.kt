/*
 * Wraps the book list section in the app theme and a content card, and defines the article row
 * that the list repeats. The outer function adds no logic and forwards each callback unchanged.
 * Each row reports when it appears and when it is tapped, and shows the article title in bold with
 * a cap on its lines.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.appear.appear
import app.ui.components2.ContentCard
import domain.pharmacisttop.model.PharmacistTopArticle
import domain.pharmacisttop.model.PharmacistTopPrivoZaBook
import theme.AppTheme

/**
 * The callbacks are listed in a different order here than in BookListContent, so the call below
 * uses named arguments to keep each one matched to its slot.
 */
@Composable
fun PharmacistTopBooks(
    book: PharmacistTopPrivoZaBook,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (PharmacistTopArticle) -> Unit,
    onAppearBook: () -> Unit,
    onClickItem: (PharmacistTopArticle) -> Unit,
    onClickBook: () -> Unit,
) {
    AppTheme {
        ContentCard(
            content = {
                BookListContent(
                    onClickServiceTitle = onClickServiceTitle,
                    book = book,
                    onAppearItem = onAppearItem,
                    onClickItem = onClickItem,
                    onAppearBook = onAppearBook,
                    onClickBook = onClickBook,
                )
            }
        )
    }
}

@Composable
fun ArticleItem(article: PharmacistTopArticle, onAppear: () -> Unit, onClick: () -> Unit) {
    // Appear and clickable come before padding in the chain, so both the tap area and the appear
    // check cover the 12dp vertical padding as well as the text.
    Box(
        modifier =
            Modifier.fillMaxWidth().appear(onAppear).clickable(onClick = onClick).padding(vertical = 12.dp)
    ) {
        // Titles longer than three lines are cut with an ellipsis, which keeps every row at most
        // three 1.25em lines tall plus its padding.
        Text(
            text = article.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
    }
}
