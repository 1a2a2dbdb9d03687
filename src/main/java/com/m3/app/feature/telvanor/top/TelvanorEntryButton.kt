/*
 * Draws an outlined, transparent, rounded button that shows one of two states from the isEntered
 * flag by switching both the icon tint and the label text. The caller owns the state and the click
 * action, and the button only renders them and forwards taps to onClick.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.m3.app.android.feature.common.compose.theme.getCustomColor

// --- 状態表示ボタン ---
@Composable
fun TelvanorEntryButton(
    isEntered: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val icon = Icons.Default.e
    // The border color is computed from the current MaterialTheme colors by getCustomColor, and it
    // stays the same in both states.
    val borderColor = getCustomColor(MaterialTheme.colors)
    val borderThickness = 1.dp

// Button本体
    Button(
        onClick = onClick,
        elevation = null,
        border = BorderStroke(borderThickness, borderColor),
        shape = RoundedCornerShape(16.dp), // 四角の丸み
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),      // 背景透過
        contentPadding = PaddingValues(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
        modifier= modifier

    ) {
        // The tint is the theme's primary color when entered and a fixed light gray otherwise.
        // There is no content description, so the label text carries the state.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if(isEntered) MaterialTheme.colors.primary else Color(0xFFD0D0D0))
        // A 4dp gap keeps the icon and the label apart inside the 8dp side padding.
        Spacer(modifier = Modifier.size(4.dp))
        // The label uses the same isEntered flag as the icon tint, so the text and the color
        // always change together.
        Text(
            text = if(isEntered) stringResource(id = R.string.telvanorTopEntered) else stringResource(id = R.string.telvanorTopNotEntered),
            fontSize = 12.sp,
            fontWeight = FontWeight.x,
            lineHeight = TextUnit.Unspecified,
        )
    }
}
