/*
 * Holds the inputs for a lifestyle section and draws it when called as a composable. It draws a
 * tappable title and a divider, then one LifestyleItemCard per item with dividers between cards.
 * invoke binds onClickItem and onClickSwitch to each item, so cards get argument-free lambdas. The
 * same ThumbnailUrlBuilder instance is passed to every card.
 */
package app.ui.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.lifestyle.thumbnail.ThumbnailUrlBuilder
import app.ui.components2.SectionTitle
import com.m3.app.android.R
import com.m3.app.android.domain.lifestyle.model.LifestyleListItem
import androidx.compose.ui.unit.dp

class LifestyleListContent(
    private val onClickTitle: () -> Unit,
    private val items: List<LifestyleListItem>,
    private val callbacks: ThumbnailUrlBuilder,
    private val onClickItem: (LifestyleListItem) -> Unit,
    private val onClickSwitch: (LifestyleListItem) -> Unit
) {
    /**
     * Because invoke is an operator, an instance is drawn by calling it like a function from
     * inside another composable.
     */
    @Composable
    operator fun invoke() {
        Column {
            SectionTitle(
                text = stringResource(R.string.lifestyle_section_title),
                onClick = onClickTitle
            )
            Divider(thickness = 0.5.dp)
            Column {
                items.forEachIndexed { i, item ->
                    LifestyleItemCard(
                        item = item,
                        callbacks = callbacks,
                        onClick = { onClickItem(item) },
                        onClickSwitch = { onClickSwitch(item) }
                    )
                    // With one item no divider is drawn, and with an empty list only the title and
                    // its divider remain.
                    if (i < items.lastIndex) {
                        Divider(thickness = 0.5.dp)
                    }
                }
            }
        }
    }
}
