/*
 * Renders one to-do card as a white column with 8dp rounded corners. The top part shows a check
 * icon, the title, a divider, the description and an optional tappable link line. The bottom part
 * holds an optional subtitle and a full-width action button; its fill, top padding and button
 * colour change with item.isCompleted. The card keeps no state: taps go straight to the
 * onClickComplete and onClickLink callbacks from the caller.
 */
package com.m3.app.android.feature.todo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.compose.component.ActionPointIconText
import com.m3.app.android.feature.common.compose.theme.actionBlue
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.compose.theme.lightGreen
import com.m3.app.android.feature.common.compose.theme.lightOrange
import com.m3.app.android.feature.common.compose.theme.sage
import model.CompletedTodoItem

/**
 * Clip comes before background so the white fill is cut to the rounded corners; swapping them
 * would paint square corners.
 */
@Composable
fun UncompletedTodoListItem(
    item: CompletedTodoItem,
    onClickComplete: () -> Unit,
    onClickLink: () -> Unit,
    modifier: Modifier = Modifier,
) = Column(
    modifier = modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(8.dp))
        .background(Color.White),
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(imageVector = Icons.Filled.Check, contentDescription = null, tint = MaterialTheme.colors.lightGreen)

            Spacer(modifier = Modifier.width(4.dp))

            // Weight 1 gives the title whatever width the icon and spacer leave, so a long title
            // wraps instead of pushing the row wider.
            Text(modifier = Modifier.weight(1f), text = item.title, fontSize = 16.sp, lineHeight = 1.25.em)
        }

        Divider(modifier = Modifier.padding(vertical = 12.dp))

        Text(text = item.description, fontSize = 16.sp, lineHeight = 1.25.em)

        // The link line and its 4dp gap appear only when item.link is non-null. Clickable sits
        // outside the padding, so the 4dp above and below the text also respond to taps.
        item.link?.let {
            Spacer(modifier = Modifier.height(4.dp))

            Text(
                modifier = Modifier
                    .clickable(onClick = onClickLink)
                    .padding(vertical = 4.dp),
                text = it.text,
                color = MaterialTheme.colors.getSecondaryColor(),
                fontSize = 14.sp,
                lineHeight = 1.5.em,
            )
        }
    }

    // When completed, this section gets a light orange fill and 12dp top padding; otherwise it is
    // transparent with no top padding and sits right under the description block's own 12dp
    // padding.
    Column(
        modifier = Modifier
            .background(if (item.isCompleted) MaterialTheme.colors.lightOrange else Color.Transparent)
            .padding(horizontal = 8.dp)
            .padding(top = if (item.isCompleted) 12.dp else 0.dp, bottom = 8.dp),
    ) {
        // The 8dp gap is emitted only together with a non-null subtitle, so a missing subtitle
        // leaves no stray space above the button.
        item.subtitle?.let {
            Text(
                text = it,
                color = MaterialTheme.colors.getSecondaryColor(),
                fontSize = 14.sp,
                lineHeight = 1.5.em,
            )

            Spacer(modifier = Modifier.height(8.dp))
        }

        // Turning off minimum interactive size enforcement stops the button from being padded out
        // to the default touch target, so its height follows its 12dp content padding.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            Button(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                onClick = onClickComplete,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = if (item.isCompleted) MaterialTheme.colors.sage else MaterialTheme.colors.actionBlue,
                    contentColor = Color.White,
                ),
                contentPadding = PaddingValues(12.dp),
            ) {
                ActionPointIconText(
                    text = if (item.points.value > 0) {
                        stringResource(id = R.string.home_todo_action_button_format, item.points.value)
                    } else {
                        stringResource(id = R.string.home_reading_todo_action_button)
                    },
                    fontSize = 16.sp,
                    lineHeight = 1.5.em,
                )
            }
        }
    }
}
