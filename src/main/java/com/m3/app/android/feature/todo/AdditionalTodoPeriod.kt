package com.m3.app.android.feature.todo

import java.time.ZonedDateTime
import todo.TodoAdditionalItem

/**
 * Whether [now] lies in the additional todo's period, half-open as in TodoSummary.kt: shown from
 * startDateTime, hidden from endDateTime (awaitAdditionalTodoStart/End check it again after waiting).
 */
internal fun isWithinPeriod(additionalItem: TodoAdditionalItem, now: ZonedDateTime): Boolean =
    additionalItem.startDateTime <= now && now < additionalItem.endDateTime
