/*
 * Renders one row of an action-point list: a title and supplement on the left, a small bordered
 * action label on the right, and an optional message box underneath. The whole row is clickable.
 * TopCategoryItem fills the row from a CyteVanAccumulateActionPointItem. TopCategoryPlaceholder
 * passes empty strings with isLoading set to true, so each text shows a shimmer instead. Both go
 * through CategoryRow, so any layout change there affects loaded and loading rows alike.
 */
package com.m3.app.android.feature.cytevan.top.topcategory

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.article.view.ActionText
import app.cytevan.CyteVanAccumulateActionPointItem
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import theme.ColorConstants
import theme.itemAccent
import theme.itemAction
import theme.itemMessage
import theme.itemSupplement
import theme.itemTitle

/**
 * Copies each item field across unchanged and never shows the loading state. A null message on the
 * item leaves out the message box.
 */
@Composable
fun TopCategoryItem(
    item: CyteVanAccumulateActionPointItem,
    onClick: () -> Unit
) {
    CategoryRow(
        title = item.title,
        supplement = item.supplement,
        actionText = item.actionText,
        message = item.message,
        onClick = onClick,
        isLoading = false
    )
}

@Composable
fun CategoryRow(
    title: String,
    supplement: String,
    actionText: String,
    message: String?,
    onClick: () -> Unit,
    isLoading: Boolean
) {
    // The padding has no end inset, so the bordered label sits against the row's right edge.
    Column(
        modifier = Modifier
            .clickable { onClick() }
            .padding(start = 16.dp, end = 0.dp, top = 16.dp, bottom = 16.dp),
    ) {
        Row {
            // weight(1f) gives this column all the width left after the 8dp spacer and the 48dp
            // label. Long titles therefore wrap rather than push the label out of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    title,
                    style = MaterialTheme.typography.itemTitle,
                    color = Color.Black,
                    modifier = Modifier
                        .fillMaxWidth()
                        .placeholder(
                            visible = isLoading,
                            highlight = PlaceholderHighlight.shimmer()
                        )
                )
                Spacer(modifier = Modifier.height(8.dp))
                ActionText(
                    supplement,
                    style = MaterialTheme.typography.itemSupplement,
                    color = ColorConstants.supplement,
                    modifier = Modifier
                        .fillMaxWidth()
                        .placeholder(
                            visible = isLoading,
                            highlight = PlaceholderHighlight.shimmer()
                        )
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // The label box stays 48 by 24 dp whatever the length of the action text, with the
            // text centred inside.
            Box(
                modifier = Modifier
                    .width(48.dp)
                    .height(24.dp)
                    .border(1.dp, MaterialTheme.colors.itemAccent, RoundedCornerShape(20)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    actionText,
                    modifier = Modifier.placeholder(
                        visible = isLoading,
                        highlight = PlaceholderHighlight.shimmer()
                    ),
                    color = MaterialTheme.colors.itemAccent,
                    style = MaterialTheme.typography.itemAction
                )
            }
        }

        // A null message leaves out both the spacer and the box. An empty string still draws them,
        // which is how the placeholder gets its message bar.
        message?.let {
            Spacer(modifier = Modifier.height(8.dp))
            // The placeholder comes first in the modifier chain, so while loading it covers the
            // whole padded, tinted box. The clip rounds the background's corners by 2 percent, and
            // the padding then insets the text by 10dp.
            Text(
                it,
                modifier = Modifier
                    .fillMaxWidth()
                    .placeholder(
                        visible = isLoading,
                        highlight = PlaceholderHighlight.shimmer()
                    )
                    .clip(RoundedCornerShape(2))
                    .background(ColorConstants.background, RectangleShape)
                    .padding(10.dp),
                color = MaterialTheme.colors.itemMessage,
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                lineHeight = 17.5.sp
            )
        }
    }
}

@Composable
fun TopCategoryPlaceholder() {
    // onClick is a no-op, so taps on the loading row do nothing.
    CategoryRow(
        title = "",
        supplement = "",
        actionText = "",
        message = "",
        isLoading = true,
        onClick = { }
    )
}
