/*
 * Builds the pickup card and its two kinds of row. itemsList wraps AppTheme around a ContentCard
 * and passes the item list, the optional customize area and all four callbacks unchanged to
 * PickupItemsLayout. pharmacistItem and customizeAreaItem each draw one clickable, padded column
 * with a bold headline of up to two lines and a one-line secondary text. They differ only in
 * whether that secondary line can be missing.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPickupItem
import app.ui.components2.ContentCard
import app.appear.appear
import theme.AppTheme

@Composable
fun itemsList(
    items: List<PharmacistTopPickupItem>,
    onAppearItem: (PharmacistTopPickupItem, Int) -> Unit,
    onClickItem: (PharmacistTopPickupItem, Int) -> Unit,
    customizeArea: CustomizeArea?,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
) {
    AppTheme {
        ContentCard {
            // customizeArea may be null here. The item callbacks take an Int that this function
            // never supplies itself.
            PickupItemsLayout(
                items = items,
                customizeArea = customizeArea,
                onAppearItem = onAppearItem,
                onClickItem = onClickItem,
                onAppearCustomizeArea = onAppearCustomizeArea,
                onClickCustomizeArea = onClickCustomizeArea,
            )
        }
    }
}

@Composable
fun pharmacistItem(
    item: PharmacistTopPickupItem,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // Modifiers apply from outer to inner, so putting clickable before padding makes the whole 12
    // dp by 8 dp padded area respond to taps.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .appear(onAppear)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // At 16 sp with a 1.25 em line height, each line is 20 sp tall, so the title takes at most
        // 40 sp before it is ellipsised.
        Text(
            text = item.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // Copying the property into a local lets the null check below smart-cast it to String.
        val serviceName = item.serviceName
        // When serviceName is null, only the title is drawn, and spacedBy adds no gap below it.
        if (serviceName != null) {
            Text(
                text = serviceName,
                color = AppTheme.colors.textSecondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

@Composable
fun customizeAreaItem(
    customizeArea: CustomizeArea,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // This row uses the same modifier chain and spacing as pharmacistItem, so both kinds of row
    // line up.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .appear(onAppear)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = customizeArea.text,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // Unlike the service line in pharmacistItem, this line is drawn unconditionally.
        Text(
            text = customizeArea.serviceInfo,
            color = AppTheme.colors.textSecondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
