package com.m3.app.android.feature.todo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import model.CompletedTodoItem

@Composable
fun CompletedTodoListItem(
    item: CompletedTodoItem
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.Gray.copy(alpha = 0.3f))
            .padding(horizontal = 8.dp, vertical = 20.dp),
    ) {
        // The circle uses matchParentSize, so it takes no part in measuring and the Box takes the
        // icon's size. The circle is inset 3dp and drawn first, so it sits behind the check.
        Box(contentAlignment = Alignment.Center) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .padding(3.dp)
                    .clip(CircleShape)
                    .background(Color.White)
            )
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                tint = Color(0xFFDC2B33)
            )
        }
        Spacer(Modifier.width(8.dp))
        Text(
            text = item.title,
            color = Color.White,
            fontSize = 16.sp,
            lineHeight = 1.25.em
        )
    }
}
