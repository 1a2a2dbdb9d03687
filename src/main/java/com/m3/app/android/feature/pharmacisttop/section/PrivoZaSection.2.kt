/*
 * Renders one section of the pharmacist top screen: a titled container holding a row with a
 * divided list of article titles beside a tappable book cover and its caption, all read from one
 * PharmacistTopUiState. The section keeps no state of its own, and every appearance and click is
 * handed to a caller's callback. PrivoZaSection builds the layout and delegates each list row to
 * PrivoZaSectionArticle, passing closures already bound to that row's article so per-item events
 * carry the right ArticleItem.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle
import privoza.ArticleItem
import privoza.PharmacistTopUiState

@Composable
fun PrivoZaSection(
    book: PharmacistTopUiState,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (ArticleItem) -> Unit,
    onAppearBook: () -> Unit,
    onClickItem: (ArticleItem) -> Unit,
    onClickBook: () -> Unit,
) {
    // Everything below is composed inside M3ComAppTheme for M3Service.PHARMA_STYLE, so the
    // caption's MaterialTheme.colors lookup happens within that theme.
    M3ComAppTheme(M3Service.PHARMA_STYLE) {
        ServiceContainer {
            Column {
                ServiceTitle(
                    title = stringResource(id = R.string.pharmacist_top_pharma_style),
                    onClick = onClickServiceTitle
                )

                // The article column has weight 1f, so it takes whatever width remains after the
                // 12.dp gap and the cover column.
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                    ) {
                        // This divider sits above the first article, and the loop adds one only
                        // between items, so n articles get n dividers; with 3 articles there is 1
                        // on top and 2 between.
                        Divider(thickness = 0.5.dp)
                        Column {
                            book.articles.forEachIndexed { index, article ->
                                PrivoZaSectionArticle(
                                    article = article,
                                    onAppear = {
                                        onAppearItem(article)
                                    },
                                    onClick = {
                                        onClickItem(article)
                                    },
                                )
                                // lastIndex is size minus 1, so the last article gets no trailing
                                // divider; for an empty list it is -1, the loop never runs, and
                                // only the top divider shows.
                                if (index < book.articles.lastIndex) {
                                    Divider(thickness = 0.5.dp)
                                }
                            }
                        }
                    }

                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The cover has a fixed 96 by 137 dp size, reports its appearance through
                        // onAppearBook and forwards taps to onClickBook.
                        NetworkImage(
                            book.imageUrl,
                            modifier = Modifier
                                .size(96.dp, 137.dp)
                                .onAppear(onAppearBook)
                                .clickable(
                                    onClick = onClickBook
                                )
                        )

                        // The caption sets no maxLines, so long titles wrap; a 1.em line height
                        // equals its 10.sp font size.
                        Text(
                            text = book.title,
                            color = MaterialTheme.colors.getSecondaryColor(),
                            fontSize = 10.sp,
                            lineHeight = 1.em,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun PrivoZaSectionArticle(
    article: ArticleItem,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // Padding comes after clickable in the chain, so the 12.dp vertical padding is part of the tap
    // target.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onAppear(onAppear)
            .clickable(
                onClick = onClick
            )
            .padding(vertical = 12.dp)
    ) {
        // Titles longer than three lines are cut with an ellipsis; 1.25.em at 16.sp gives 20.sp
        // lines, so the text is at most 60.sp tall.
        Text(
            text = article.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )
    }
}
