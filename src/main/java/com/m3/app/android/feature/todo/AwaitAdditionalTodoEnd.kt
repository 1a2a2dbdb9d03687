package com.m3.app.android.feature.todo

import androidx.compose.runtime.MutableState
import app.domain.Clock2
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.delay
import todo.TodoAdditionalItem

// Waits until the additional todo's end time, then re-evaluates whether it is within its period.
internal suspend fun awaitAdditionalTodoEnd(
    clock: Clock2,
    additionalItem: TodoAdditionalItem,
    isAdditionalTodoStarted: MutableState<Boolean>,
) {
    val nowDateTime = clock.now()
    // Milliseconds from now to the end time; this is negative when the end has already passed.
    val wait = nowDateTime.until(additionalItem.endDateTime, ChronoUnit.MILLIS)

    delay(wait)

    // Reads the clock again after the delay, so the flag turns false once the end time is reached.
    isAdditionalTodoStarted.value = isWithinPeriod(additionalItem, clock.now())
}
