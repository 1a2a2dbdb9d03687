/*
 * Draws one row of the career top list from the item at index, choosing the layout by item type.
 * Section headers get vertical spacing. Job positions, app links and customize areas are each
 * followed by a divider inset 16 dp. Each click or appear callback is passed to an action object
 * together with its item.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import career.model.CareerListItem
import com.m3.app.android.domain.customizearea.CustomizeArea
import app.ui.ColoredDivider
import app.article.view.CustomizeAreaCard
import app.article.view.TitledSection
import com.m3.app.android.feature.common.compose.modifier.onAppear

@Composable
internal fun CareerTopItemRow(
    items: List<CareerTopItem>,
    index: Int,
    onClickAppLink: (CareerListItem.AppLink) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickJobPosition: (CareerListItem.JobPosition) -> Unit,
    onAppearKey: MutableIntState,
) {
    // index must lie within items; an index out of range throws.
    val item = items[index]
    Column {
        when (item) {
            is CareerTopItem.SectionHeaderItem -> {
                // The first item gets no extra 4 dp above it, so the list does not open with a
                // gap. A later header gets 4 dp plus 16 dp of padding above its title.
                if (index > 0) {
                    Spacer(modifier = Modifier.height(4.dp))
                }
                TitledSection(
                    title = item.title,
                    modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
            is CareerTopItem.JobPositionItem -> {
                JobPositionRow(
                    jobPosition = item.jobPosition,
                    onClick = SelectCategoryAction(onClickJobPosition, item),
                )
                ColoredDivider(modifier = Modifier.padding(start = 16.dp))
            }
            is CareerTopItem.AppLinkItem -> {
                AppLinkRow(
                    appLink = item.appLink,
                    onClick = ItemSelectAction(onClickAppLink, item),
                )
                ColoredDivider(modifier = Modifier.padding(start = 16.dp))
            }
            is CareerTopItem.CustomizeAreaItem -> {
                // restoreListPosition sets this key to the selected category's hash after it
                // scrolls, so the appear modifier's id follows the current category.
                val id = onAppearKey.intValue
                CustomizeAreaCard(
                    customizeArea = item.customizeArea,
                    onClick = SelectAreaAction(onClickCustomizeArea, item),
                    modifier = Modifier.onAppear(id, ConfirmAreaAction(onAppearCustomizeArea, item)),
                )
                ColoredDivider(modifier = Modifier.padding(start = 16.dp))
            }
        }
    }
}
