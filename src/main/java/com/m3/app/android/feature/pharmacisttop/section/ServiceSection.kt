/*
 * Renders a card with a section title and a list of service contents, each shown as a tappable row
 * with a title and an optional thumbnail. ServiceList wraps everything in the app theme and a
 * card, gives the title its own click callback and emits one ServiceItem per entry. It binds each
 * entry into the appear and click lambdas, so ServiceItem only receives callbacks with no
 * arguments.
 */
package com.m3.app.android.feature.pharmacisttop.section

import app.appear.appear
import com.m3.app.android.R
import com.m3.app.android.feature.common.compose.component.NetworkImage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.ui.components2.ContentCard
import app.ui.components2.SectionTitle
import domain.pharmacisttop.model.PharmacistTopMelreLixContent
import theme.AppTheme

/**
 * With an empty list, the title and the divider below it are still drawn, but no rows.
 */
@Composable
public fun ServiceList(contents: List<PharmacistTopMelreLixContent>, onClickServiceTitle: () -> Unit, onAppearItem: (PharmacistTopMelreLixContent) -> Unit, onClickItem: (PharmacistTopMelreLixContent) -> Unit) {
    AppTheme {
        ContentCard {
            Column {
                SectionTitle(stringResource(R.string.pharmacist_career_service_title), onClick = onClickServiceTitle)
                Divider(thickness = 0.5.dp)
                Column {
                    contents.forEachIndexed { index, item ->
                        ServiceItem(item, { onAppearItem(item) }, { onClickItem(item) })
                        // Dividers only between items, not after the last one
                        if (index < contents.lastIndex) {
                            Divider(thickness = 0.5.dp)
                        }
                    }
                }
            }
        }
    }
}

@Composable
public fun ServiceItem(content: PharmacistTopMelreLixContent, onAppear: () -> Unit, onClick: () -> Unit) {
    // clickable comes before padding, so the tap area also covers the 12dp inset around the
    // content.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).appear(onAppear).padding(12.dp),
        Arrangement.spacedBy(8.dp),
        Alignment.CenterVertically,
    ) {
        // A weight of 1 gives the title all the width left after the thumbnail and the 8dp
        // spacing. Long titles are cut to three lines and end with an ellipsis.
        Text(
            text = content.title,
            modifier = Modifier.weight(1.0f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
        // With no thumbnail URL, the row holds only the title, which then spans the full width.
        content.thumbnailUrl?.let { thumbnail ->
            NetworkImage(url = thumbnail, modifier = Modifier.size(96.dp, 54.dp).clip(RoundedCornerShape(2.dp)))
        }
    }
}
