/*
 * Renders a titled campaign block as one lazy list item: a section title, then a card and divider
 * for each CustomizeArea in list order, with 4dp spacers above and below the cards. Taps on a card
 * go to onItemAction, while selectedIndex and onItemSelect are handed to the onAppear modifier of
 * every card.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.article.view.CustomizeAreaCard
import app.article.view.TitledSection
import app.ui.ColoredDivider
import com.m3.app.android.domain.customizearea.CustomizeArea
import lazyitems.LazyItemContent
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.R

class CampaignListItems(
    private val items: List<CustomizeArea>,
    private val selectedIndex: Int,
    private val onItemSelect: (CustomizeArea) -> Unit,
    private val onItemAction: (CustomizeArea) -> Unit
) : LazyItemContent {

    @Composable
    override fun LazyItemScope.Content() {
        Column(modifier = Modifier) {
            TitledSection(
                stringResource(R.string.telvanor_top_campaign_title),
                Modifier.padding(top = 16.dp, bottom = 4.dp)
            )
            Spacer(Modifier.height(4.dp))
            // An empty items list still draws the title and both spacers, and every card, the last
            // included, gets its own divider.
            for (item in items) {
                Column(modifier = Modifier) {
                    // The remember keyed on onItemSelect and item keeps one callback per card
                    // across recompositions and rebuilds it only when either key changes.
                    CustomizeAreaCard(
                        item,
                        { onItemAction(item) },
                        // Clickable modifier that also carries the selected index
                        Modifier.onAppear(
                            selectedIndex,
                            remember(onItemSelect, item) { { onItemSelect(item) } }
                        )
                    )
                    ColoredDivider()
                }
            }
            Spacer(Modifier.height(4.dp))
        }
    }
}
