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
import format.formatPrice
import model.Workshop
import modifier.appear
import theme.AppTheme
import theme.textColor
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Wraps the section in the app theme and a content card; the three callbacks are passed through
 * unchanged under their new names.
 */
@Composable
fun workshopList(
    workshops: List<Workshop>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (Workshop) -> Unit,
    onClickItem: (Workshop) -> Unit,
) {
    AppTheme {
        ContentCard {
            SectionContent(
                workshops = workshops,
                onClickServiceTitle = onClickServiceTitle,
                onAppearWorkshop = onAppearItem,
                onClickWorkshop = onClickItem,
            )
        }
    }
}

@Composable
fun workshopItem(
    workshop: Workshop,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // Taps and appearance are tracked on the whole item, so the padding comes after clickable so
    // the padded area stays inside the tap target.
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .appear(onAppear)
            .padding(12.dp),
    ) {
        // Titles are cut to one line with an ellipsis so every item in the list keeps the same
        // height.
        Text(
            text = workshop.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is decorative next to the date text, so it has no content description
                // for screen readers.
                Icon(
                    imageVector = Icons.Filled.CalendarMonth,
                    tint = Color(0xFF0284C7),
                    contentDescription = null,
                )
                // The date is formatted in the device's zone and locale, so the shown day can
                // differ from the one stored in another zone.
                Text(
                    text = workshop.date.format(
                        DateTimeFormatter.ofPattern(DateTimeUtils.Format.Mde.pattern)
                            .withZone(ZoneId.systemDefault())
                            .withLocale(Locale.getDefault())
                    ),
                    fontSize = 14.sp,
                    lineHeight = 1.5.em,
                )
            }
            Text(
                text = workshop.place,
                fontSize = 14.sp,
                lineHeight = 1.5.em,
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The price is formatted first and then put into a localized string resource, so
            // currency wording lives in resources rather than in code.
            Text(
                text = stringResource(R.string.pharmacist_top_workshop_price, workshop.price.formatPrice()),
                fontSize = 14.sp,
                color = MaterialTheme.colors.textColor(),
                lineHeight = 1.5.em,
            )
            Text(
                text = workshop.host,
                fontSize = 14.sp,
                color = MaterialTheme.colors.textColor(),
                lineHeight = 1.5.em,
            )
        }
    }
}
