package com.m3.app.android.feature.todo

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import todo.TodoListItem
import app.theme2.AppColors2
import app.theme2.ThemeAccessors

@Composable
fun TodoItem(
    item: TodoListItem,
    modifier: Modifier,
) {
    // clip runs before background so the white fill takes the card shape's corners, and padding
    // follows so the 16 dp inset lies inside the card; spacedBy puts 16 dp between the title row
    // and the button.
    Column (
        modifier = modifier
            .fillMaxWidth()
            .clip(ThemeAccessors.shapes.card)
            .background(
                color = ThemeAccessors.colors.white,
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // タイトル
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A 22 dp badge filled with Red3 and outlined 1 dp in the accent color on the
            // iconBadge shape, with its content centered.
            Box(
                modifier = Modifier
                    .size(22.dp)
                    .background(
                        color = AppColors2.Red3,
                        shape = ThemeAccessors.shapes.iconBadge,
                    )
                    .border(1.dp, ThemeAccessors.colors.accent, ThemeAccessors.shapes.iconBadge),
                contentAlignment = Alignment.Center,
            ) {
                // A null contentDescription marks the 12 dp icon as decorative, so accessibility
                // services skip it; its tint matches the badge border.
                Icon(
                    painter = painterResource(R.drawable.ic_test_home),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = ThemeAccessors.colors.accent,
                )
            }
            // No maxLines is set, so a long title wraps within the width left after the badge and
            // the 8 dp gap.
            Text(
                text = item.title,
                color = ThemeAccessors.colors.black,
                style = ThemeAccessors.typography.bodyS,
            )
        }
        // enabled is false and onClick is empty, so the button never reacts to taps; the disabled
        // colors are set explicitly so it draws with buttonBackground and black content instead of
        // the default disabled colors, at a height of at least 44 dp.
        Button(
            onClick = {},
            modifier = Modifier.fillMaxWidth().heightIn(min = 44.dp),
            enabled = false,
            shape = ThemeAccessors.shapes.roundedCornerM,
            colors = ButtonDefaults.buttonColors(
                disabledBackgroundColor = ThemeAccessors.colors.buttonBackground,
                disabledContentColor = ThemeAccessors.colors.black,
            ),
            content = ButtonLabels.buttonLabel,
        )
    }
}
