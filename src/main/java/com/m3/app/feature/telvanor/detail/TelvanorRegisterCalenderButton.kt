/*
 * Draws a calendar-registration button that changes its background color while pressed. It shares
 * one remembered interaction source with the Button and collects the pressed state from it, so
 * each change recomposes the button with the other color.
 */
package com.m3.app.feature.telvanor.detail

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ButtonDefaults
import com.m3.app.android.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * カレンダーに登録するボタン
 *
 * @param onClick カレンダーに登録するボタンを押したときの処理
 * @param modifier Modifier
 */
@Composable
fun TelvanorRegisterCalenderButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The source is remembered so it survives recomposition; a new one on each pass would lose the
    // pressed state that Button reports into it.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val containerColor = if (isPressed) {
        Color(0xFFE26EC0)
    } else {
        Color(0xFFB02C93)
    }
    // Passing interactionSource here is what feeds isPressed; without it, isPressed would stay
    // false and the color would never switch.
    Button(
        modifier = modifier,
        onClick = onClick,
        interactionSource = interactionSource,
        shape = MaterialTheme.shapes.large,
        colors = ButtonDefaults.buttonColors(backgroundColor = containerColor),
    ) {
        // The icon has a null contentDescription because the label beside it carries the meaning.
        Icon(
            painter = painterResource(id = R.drawable.ic_event),
            tint = Color.White,
            modifier = Modifier.padding(end = 12.dp),
            contentDescription = null,
        )
        Text(
            text = stringResource(id = R.string.save_calendar),
            color = Color.White,
            fontSize = 18.sp,
        )
    }
}
