/*
 * Renders one row of an action-point list: a title and supplement on the left, a bordered action
 * label on the right, and an optional message box below. The real item and the loading skeleton
 * both go through the same content composable. The skeleton keeps the real row's layout and only
 * turns on the fade placeholder over empty strings. The whole column is clickable and calls the
 * given callback.
 */
package com.m3.app.android.feature.point_club.top.top_category

import model.AccumulateActionItem
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.compose.component.ActionPointIconText
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.fade
import com.google.accompanist.placeholder.material.placeholder
import theme.MessageBackgroundColor
import theme.SupplementTextColor
import theme.actionAccent
import theme.itemAction
import theme.itemSupplement
import theme.itemTitle
import theme.messageText

/**
 * Maps an AccumulateActionItem field by field onto the shared content with placeholders off; a
 * null message leaves out the message box.
 */
@Composable
internal fun AccumulateActionPointItem(
    item: AccumulateActionItem,
    onClick: () -> Unit
) {
    AccumulateActionPointContent(
        title = item.title,
        supplement = item.supplement,
        actionText = item.actionText,
        message = item.message,
        onClick = onClick,
        isPlaceholder = false
    )
}

/**
 * The message is an empty string rather than null, so the skeleton still lays out the message box
 * and shows all three areas.
 */
@Composable
internal fun AccumulateActionPointItemPlaceHolder() {
    AccumulateActionPointContent(
        title = "",
        supplement = "",
        actionText = "",
        message = "",
        onClick = {},
        isPlaceholder = true
    )
}

/**
 * isPlaceholder only toggles the fade modifiers on each text, never the structure, so real and
 * skeleton rows line up.
 */
@Composable
internal fun AccumulateActionPointContent(
    title: String,
    supplement: String,
    actionText: String,
    message: String?,
    onClick: () -> Unit,
    isPlaceholder: Boolean
) {
    // clickable comes before padding, so the touch area includes the padded edge; there is no end
    // padding.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 16.dp, top = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f, true) gives this column all width left after the 8dp spacer and 48dp box,
            // so long titles wrap instead of pushing the box out.
            Column(
                modifier = Modifier.weight(1f, true)
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .placeholder(
                            visible = isPlaceholder,
                            highlight = PlaceholderHighlight.fade(),
                        ),
                    color = Color.Black,
                    style = MaterialTheme.typography.itemTitle,
                )
                Spacer(Modifier.height(8.dp))
                ActionPointIconText(
                    text = supplement,
                    modifier = Modifier
                        .fillMaxWidth()
                        .placeholder(
                            visible = isPlaceholder,
                            highlight = PlaceholderHighlight.fade(),
                        ),
                    color = SupplementTextColor,
                    style = MaterialTheme.typography.itemSupplement
                )
            }
            Spacer(Modifier.width(8.dp))
            // RoundedCornerShape(20) is a percentage of the shorter side, so corners round by 20%
            // of 24dp, about 4.8dp.
            Box(
                modifier = Modifier
                    .width(48.dp)
                    .height(24.dp)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colors.actionAccent,
                        shape = RoundedCornerShape(20),
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = actionText,
                    modifier = Modifier
                        .placeholder(
                            visible = isPlaceholder,
                            highlight = PlaceholderHighlight.fade()
                        ),
                    color = MaterialTheme.colors.actionAccent,
                    style = MaterialTheme.typography.itemAction
                )
            }
        }
        // The spacer and box are composed only for a non-null message; an empty string still
        // produces them.
        message?.let {
            Spacer(Modifier.height(8.dp))
            // Order matters: placeholder first covers the whole panel, clip and background then
            // draw the rounded panel, and padding last insets only the text inside it.
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .placeholder(
                        visible = isPlaceholder,
                        highlight = PlaceholderHighlight.fade()
                    )
                    .clip(RoundedCornerShape(2))
                    .background(color = MessageBackgroundColor)
                    .padding(10.dp),
                color = MaterialTheme.colors.messageText,
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                lineHeight = 17.5.sp
            )
        }
    }
}
