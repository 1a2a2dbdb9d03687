/*
 * Renders pharmacist workshop listings. workshopList wraps a SectionContent inside the app theme
 * and a content card, forwarding the header-click, appear and item-click callbacks together with
 * the workshop list. workshopItem draws a single workshop as a clickable column that reports when
 * it appears. The column shows the name on one line, then the start date and area, then the credit
 * and provider.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.ui.components2.ContentCard
import com.m3.app.android.feature.common.util.DateTimeUtils
import app.appear.appear
import domain.pharmacisttop.model.PharmacistTopJalbeTecWorkshop
import theme.AppTheme
import com.m3.app.android.feature.pharmacisttop.section.R
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Holds no state of its own; it only themes, wraps and forwards, so the list's behaviour depends
 * on SectionContent and on the callbacks passed in.
 */
@Composable
fun workshopList(
    workshops: List<PharmacistTopJalbeTecWorkshop>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (PharmacistTopJalbeTecWorkshop) -> Unit,
    onClickItem: (PharmacistTopJalbeTecWorkshop) -> Unit,
) {
    AppTheme {
        ContentCard {
            // The header click maps to onClickServiceTitle, while the appear and click callbacks
            // receive the specific workshop they concern.
            SectionContent(
                onHeaderClick = onClickServiceTitle,
                items = workshops,
                onAppearItem = onAppearItem,
                onClickItem = onClickItem,
            )
        }
    }
}

/**
 * The callbacks take no arguments, so the caller binds them to this workshop before passing them
 * in.
 */
@Composable
fun workshopItem(
    workshop: PharmacistTopJalbeTecWorkshop,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // Modifier order matters: clickable and appear come before padding, so the whole 12 dp padded
    // area responds to taps and counts toward appearance; moving padding first would shrink the
    // tap target to the content alone.
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .appear(onAppear)
            .padding(12.dp),
    ) {
        // A long name is cut to a single line ending in an ellipsis, so each item keeps the same
        // height.
        Text(
            text = workshop.name,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The date group and the area sit 12 dp apart, while inside the date group the icon and
        // date are only 2 dp apart.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is decorative, so it has no content description, and it uses a fixed
                // tint rather than a theme color.
                Icon(
                    imageVector = Icons.Filled.CalendarMonth,
                    tint = Color(0xFF0284C7),
                    contentDescription = null,
                )
                // The start date is a plain date, formatted in the device's locale.
                Text(
                    text = workshop.startDate.format(
                        DateTimeFormatter.ofPattern(DateTimeUtils.Format.Mde.raw)
                            .withLocale(Locale.getDefault())
                    ),
                    fontSize = 14.sp,
                    lineHeight = 1.5.em,
                )
            }
            Text(
                text = workshop.areaName,
                fontSize = 14.sp,
                lineHeight = 1.5.em,
            )
        }
        // Credit and provider share the theme's secondary text color to set them apart from the
        // name and date above.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The credit is put into a localized string resource, so its wording lives in
            // resources rather than in code.
            Text(
                text = stringResource(R.string.pharmacist_top_workshop_price, workshop.credit.toString()),
                fontSize = 14.sp,
                color = AppTheme.colors.textSecondary,
                lineHeight = 1.5.em,
            )
            // The provider name is shown as given, with no line limit, unlike the name at the top.
            Text(
                text = workshop.providerName,
                fontSize = 14.sp,
                color = AppTheme.colors.textSecondary,
                lineHeight = 1.5.em,
            )
        }
    }
}
