package com.m3.app.android.feature.todo

import androidx.compose.runtime.MutableState
import app.domain.Clock2
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.delay
import todo.TodoAdditionalItem

// Waits until the additional todo's start time, then re-evaluates whether it is within its period.
internal suspend fun awaitAdditionalTodoStart(
    clock: Clock2,
    additionalItem: TodoAdditionalItem,
    isAdditionalTodoStarted: MutableState<Boolean>,
) {
    val nowDateTime = clock.now()
    // Milliseconds from now to the start time; this is negative when the start has already passed.
    val wait = nowDateTime.until(additionalItem.startDateTime, ChronoUnit.MILLIS)

    delay(wait)

    // Reads the clock again after the delay, because the resume time can differ from the target.
    isAdditionalTodoStarted.value = isWithinPeriod(additionalItem, clock.now())
}
