/*
 * Renders the news section as a list with a title header, a thin divider and one NewsItemRow per
 * item. The class is itself a composable function value: callers construct it with data and
 * callbacks, then invoke it during composition. Each row's appear and click lambdas capture that
 * item together with its list index.
 */
package app.ui.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import com.m3.app.android.domain.news.model.NewsListItem
import app.ui.components2.SectionTitle
import news.thumbnail.ThumbnailUrlBuilder

class NewsListContent(
    private val onClickMore: () -> Unit,
    private val items: List<NewsListItem>,
    private val newsUrlConverter: ThumbnailUrlBuilder,
    private val onAppearItem: (NewsListItem, Int) -> Unit,
    private val onClickItem: (NewsListItem, Int) -> Unit,
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column {
            SectionTitle(
                title = stringResource(R.string.news_title),
                onClick = onClickMore
            )
            Divider(thickness = 0.5.dp)
            Column {
                items.forEachIndexed { index, item ->
                    NewsItemRow(
                        item = item,
                        newsUrlConverter = newsUrlConverter,
                        onAppear = { onAppearItem(item, index) },
                        onClick = { onClickItem(item, index) },
                    )
                    // Dividers go only between rows. With three items lastIndex is 2, so dividers
                    // follow indices 0 and 1. An empty list draws no rows and no divider here.
                    if (index < items.lastIndex) {
                        Divider(thickness = 0.5.dp)
                    }
                }
            }
        }
    }
}
