package com.m3.app.android.feature.todo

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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.theme2.AppColors2
import com.m3.app.android.R
import app.theme2.AppTheme
import todo.TodoListItem

@Composable
fun TodoItemRow(
    item: TodoListItem,
    onClickComplete: () -> Unit,
    onClickLink: () -> Unit,
    modifier: Modifier
) {
    // The caller's modifier is applied first, then the full width and the card background, so
    // anything the caller adds sits outside the card shape.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background, AppTheme.shapes.card)
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An empty 22dp square with a green border; nothing about its look depends on the
                // item's fields.
                Box(
                    modifier = Modifier
                        .size(22.dp)
                        .border(1.dp, AppTheme.colors.green1, AppTheme.shapes.small)
                )
                // weight(1f) gives the title all the row width left after the square and the 8dp
                // gap, so long titles wrap instead of pushing the row wider.
                Text(
                    text = item.title,
                    modifier = Modifier.weight(1f),
                    style = AppTheme.typography.headingXS,
                    color = AppTheme.colors.black
                )
            }

            Divider(
                modifier = Modifier.padding(vertical = 8.dp),
                color = AppTheme.colors.gray2,
            )

            // spacedBy only adds the 8dp between children that are actually emitted, so a missing
            // supplement or link leaves no empty gap.
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    text = item.contentText,
                    style = AppTheme.typography.bodyM,
                    color = AppTheme.colors.gray3
                )
                // The supplement text is placed into a formatted string resource rather than shown
                // raw.
                item.supplementText?.let {
                    Text(
                        text = stringResource(R.string.todo_tasklist_detail_supplement_text, it),
                        style = AppTheme.typography.captionM,
                        color = AppTheme.colors.gray3
                    )
                }

                // The link is only clickable when item.link is non-null. This is what lets callers
                // call requireNotNull(item.link) inside onClickLink.
                item.link?.let {
                    Text(
                        text = it.text,
                        modifier = Modifier
                            .clickable(onClick = onClickLink)
                            .padding(vertical = 4.dp),
                        textDecoration = TextDecoration.Underline,
                        style = AppTheme.typography.captionM,
                        color = AppTheme.colors.gray3
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // heightIn keeps the button at least 44dp tall but lets it grow if the label needs
            // more room.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 44.dp),
                onClick = onClickComplete,
                shape = AppTheme.shapes.button,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = when {
                        // Deep-conversion items get the pink background; all others use the gray one.
                        item.isDeepConversion -> AppTheme.colors.pink1
                        else -> AppTheme.colors.gray4
                    },
                    contentColor = AppColors2.White,
                ),
            ) {
                // A new PointButtonLabel is built on each recomposition and invoked with the
                // Button's RowScope as the receiver.
                PointButtonLabel(item = item)(this)
            }
        }
    }
}
