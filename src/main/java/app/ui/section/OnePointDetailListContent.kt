/*
 * Renders the one-point detail section: a title header that calls onClickMore, a divider, then one
 * OnePointDetailItem per entry. Like the news list, the class is a composable function value that
 * is constructed with data and callbacks and invoked during composition. Only the OnePointDetail
 * subtype is accepted, and callbacks receive the item without its index.
 */
package app.ui.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import app.ui.components2.SectionTitle

class OnePointDetailListContent(
    private val onClickMore: () -> Unit,
    private val items: List<OnePointDetailListItem.OnePointDetail>,
    private val onPushClick: (OnePointDetailListItem.OnePointDetail) -> Unit,
    private val onDetailClick: (OnePointDetailListItem.OnePointDetail) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column {
            SectionTitle(
                title = stringResource(R.string.one_point_detail_title),
                onClickMore = onClickMore
            )
            Divider(thickness = 0.5.dp)
            Column {
                items.forEachIndexed { index, item ->
                    OnePointDetailItem(
                        item = item,
                        onPushClick = { onPushClick(item) },
                        onDetailClick = { onDetailClick(item) },
                    )
                    // Dividers go only between entries, so N items yield N-1 dividers. An empty
                    // list shows just the header and its divider.
                    if (index < items.lastIndex) {
                        Divider(thickness = 0.5.dp)
                    }
                }
            }
        }
    }
}
