/*
 * Draws a titled section that sets a divided list of article rows beside a book cover and its
 * title. Each article row gets its own appear and click lambdas, and both lambdas pass the article
 * itself to the caller's callback. The caller therefore decides what logging or navigation
 * happens. The cover reports its own appearance and taps through the separate book callbacks.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.appear.appear
import app.ui.components2.SectionTitle
import com.m3.app.android.R
import com.m3.app.android.feature.common.compose.component.NetworkImage
import domain.pharmacisttop.model.PharmacistTopArticle
import domain.pharmacisttop.model.PharmacistTopPrivoZaBook
import theme.AppTheme

@Composable
internal fun BookListContent(
    onClickServiceTitle: () -> Unit,
    book: PharmacistTopPrivoZaBook,
    onAppearItem: (PharmacistTopArticle) -> Unit,
    onClickItem: (PharmacistTopArticle) -> Unit,
    onAppearBook: () -> Unit,
    onClickBook: () -> Unit,
) {
    Column {
        SectionTitle(
            title = stringResource(id = R.string.pharmacist_top_privoza_title),
            onClick = onClickServiceTitle,
        )

        // The 12dp spacing sits between the article column and the cover column, and the same 12dp
        // inset is applied at both outer edges.
        Row(
            modifier = Modifier.padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A weight of 1f lets the article list take whatever width is left after the cover
            // column is measured, so long titles wrap instead of pushing the cover off screen.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // This divider sits above the first article, so the list is framed from the top
                // even when it has no articles.
                Divider(
                    thickness = 0.5.dp,
                )

                Column {
                    book.articles.forEachIndexed { index, article ->
                        ArticleItem(
                            article = article,
                            onAppear = { onAppearItem(article) },
                            onClick = { onClickItem(article) },
                        )
                        // Dividers go only between rows. With three articles, lastIndex is 2, so
                        // dividers follow indexes 0 and 1 and none follows the last row.
                        if (index < book.articles.lastIndex) {
                            Divider(
                                thickness = 0.5.dp,
                            )
                        }
                    }
                }
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The appear and click modifiers apply to the 96 by 137dp image only, so tapping
                // the book title text below it does nothing.
                NetworkImage(
                    modifier = Modifier
                        .size(width = 96.dp, height = 137.dp)
                        .appear(onAppear = onAppearBook)
                        .clickable(onClick = onClickBook),
                    url = book.thumbnailUrl,
                )

                Text(
                    text = book.title,
                    color = AppTheme.colors.textSecondary,
                    fontSize = 10.sp,
                    lineHeight = 1.5.em,
                )
            }
        }
    }
}
