/*
 * Lays out the MitaRo block as one column: a header with a more action, up to three latest article
 * rows, an optional customize area card, then the quiz and ranking lists. Every block after the
 * header is drawn with a thin divider above it, and a skipped block skips its divider too. Each
 * per-article or per-area callback is wrapped so that it receives the article or area it belongs
 * to.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.customizearea.CustomizeArea
import app.article.view.CustomizeAreaCard
import impression.onImpression
import domain.pharmacisttop.model.MitaRoArticle
import domain.pharmacisttop.model.MitaRoItem
import sectionheader.SectionHeader

@Composable
fun MitaRoContent(
    item: MitaRoItem,
    onMoreClick: () -> Unit,
    onLatestArticleView: (MitaRoArticle) -> Unit,
    onQuizArticleView: (MitaRoArticle) -> Unit,
    onRankingArticleView: (MitaRoArticle) -> Unit,
    onLatestArticleClick: (MitaRoArticle) -> Unit,
    onQuizArticleClick: (MitaRoArticle) -> Unit,
    onRankingArticleClick: (MitaRoArticle) -> Unit,
    customizeArea: CustomizeArea?,
    onCustomizeAreaView: (CustomizeArea) -> Unit,
    onCustomizeAreaClick: (CustomizeArea) -> Unit,
) {
    Column {
        SectionHeader(stringResource(2131886617), onMoreClick = onMoreClick)

        Divider(thickness = 0.5.dp)

        // At most three of the latest articles, separated by dividers
        val latestArticles = item.latestArticles.take(3)
        Column {
            latestArticles.forEachIndexed { index, article ->
                MitaRoArticleRow(
                    article,
                    { onLatestArticleClick(article) },
                    { onLatestArticleView(article) }
                )
                // Dividers go only between rows. For example, three articles give lastIndex 2, so
                // dividers follow indexes 0 and 1, while a single article gets none.
                if (index < latestArticles.lastIndex) {
                    Divider(thickness = 0.5.dp)
                }
            }
        }

        // A null area skips both the divider and the card. The view callback is attached through
        // the onImpression modifier rather than passed as a card parameter.
        customizeArea?.let { area ->
            Divider(thickness = 0.5.dp)
            CustomizeAreaCard(
                area,
                { onCustomizeAreaClick(area) },
                Modifier.onImpression { onCustomizeAreaView(area) },
                fullWidth = true
            )
        }

        // An empty quiz list skips its divider as well, so no divider is left hanging at the end
        // of the column.
        if (item.quizArticles.isNotEmpty()) {
            Divider(thickness = 0.5.dp)
            MitaRoQuizList(item.quizArticles, onQuizArticleClick, onQuizArticleView, null)
        }

        // Ranking follows the same rule as quiz. With both lists empty, the column ends after the
        // latest rows or the area card.
        if (item.rankingArticles.isNotEmpty()) {
            Divider(thickness = 0.5.dp)
            MitaRoRankingList(item.rankingArticles, onRankingArticleClick, onRankingArticleView, null)
        }
    }
}
