package com.m3.app.android.feature.todo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.compose.LocalClock
import com.m3.app.android.feature.common.compose.component.ActionPointIconText
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.delay
import model.TodoAdditionalItem

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AdditionalTodo(
    todoAdditionalItem: TodoAdditionalItem,
    onClickStartAdditionalTodo: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clock comes from a composition local rather than from system time, so every enabled
    // check follows whatever clock the surrounding tree provides.
    val clock = LocalClock.current

    val startAt = todoAdditionalItem.startAt
    val endAt = todoAdditionalItem.endAt
    val startAtFormatted = startAt.format(timeFormatter)
    val endAtFormatted = endAt.format(timeFormatter)

    // Keyed on both instants so that a new window recomputes the initial state. The window is
    // half-open: with 10:00 to 10:30, 10:00 counts as enabled and 10:30 does not.
    var enabled = remember(startAt, endAt) {
        val nowTime = clock.now()
        mutableStateOf(startAt <= nowTime && nowTime < endAt)
    }
    // The recheck runs at startAt, and the button is flipped back to disabled once endAt passes
    // while the screen stays open.
    LaunchedEffect(startAt, endAt) {
        // Example: at 09:58 with startAt 10:00, millis is 120000 and the coroutine sleeps two
        // minutes. If startAt has already passed, millis is zero or negative and delay returns at
        // once. New keys cancel the running effect and start it again.
        val millis = ChronoUnit.MILLIS.between(clock.now(), todoAdditionalItem.startAt)
        delay(millis)
        // The clock is read again after waking because the delay only approximates the start, and
        // the same half-open rule as the initial state is applied.
        val nowTime = clock.now()
        enabled.value = when {
            todoAdditionalItem.startAt > nowTime -> false
            nowTime >= todoAdditionalItem.endAt -> false
            else -> true
        }
        // Measured from a fresh clock reading; if endAt is already past, the delay returns
        // immediately and the button is disabled at once.
        val endMillis = ChronoUnit.MILLIS.between(clock.now(), todoAdditionalItem.endAt)
        delay(endMillis)
        enabled.value = false
    }

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(horizontal = 12.dp, vertical = 12.dp),
    ) {
        val description = todoAdditionalItem.description
        // The tinted box and its trailing spacer appear only when the item carries a description.
        if (description != null) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0x1AE54242))
                    .padding(12.dp)
            ) {
                Text(
                    text = description,
                    fontSize = 16.sp,
                    color = Color(0xFFE54242),
                    textAlign = TextAlign.Center,
                    lineHeight = 1.25.em,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Spacer(Modifier.height(12.dp))
        }
        ActionPointIconText(
            text = stringResource(2131887021, todoAdditionalItem.actionPoint.value),
            fontSize = 14.sp,
            color = MaterialTheme.colors.getSecondaryColor(),
            textAlign = TextAlign.Center,
            lineHeight = 1.em,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(2.dp))
        Text(
            text = "$startAtFormatted ~ $endAtFormatted",
            fontSize = 24.sp,
            textAlign = TextAlign.Center,
            lineHeight = 1.em,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(12.dp))
        CompositionLocalProvider(
            // Keep the button at its own size instead of the minimum touch target size.
            LocalMinimumInteractiveComponentEnforcement provides false
        ) {
            val colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF395096),
                contentColor = Color.White,
                disabledBackgroundColor = Color(0xFFDBDBDB),
            )
            Button(
                onClick = onClickStartAdditionalTodo,
                enabled = enabled.value,
                colors = colors,
                contentPadding = PaddingValues(12.dp),
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    if (enabled.value) {
                        // A null label in either state falls back to an empty string.
                        todoAdditionalItem.enabledButtonText ?: ""
                    } else {
                        todoAdditionalItem.disabledButtonText ?: ""
                    },
                    fontSize = 14.sp,
                )
            }
        }
    }
}

/**
 * Formats hours in zero-padded 24-hour form, so a time of 9:05 in the evening renders as "21:05";
 * seconds in the window bounds are not shown.
 */
private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
