package com.m3.app.android.feature.todo

import androidx.compose.runtime.MutableState
import app.domain.Clock2
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.todo.model.TodoAdditionalItemStatus
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import todo.TodoAdditionalItem

/** The additional todo's button shows from its start time and hides at its end time. */
class AwaitAdditionalTodoTest {

    private val base = ZonedDateTime.of(2024, 4, 1, 10, 0, 0, 0, ZoneId.of("Asia/Tokyo"))

    private fun item(startMinutes: Long, endMinutes: Long) = TodoAdditionalItem(
        status = TodoAdditionalItemStatus.Opened,
        appealText = null,
        startDateTime = base.plusMinutes(startMinutes),
        endDateTime = base.plusMinutes(endMinutes),
        maxActionPoint = Point.ActionPoint(10),
        buttonTextForEnabled = null,
        buttonTextForDisabled = null,
        listItems = arrayListOf(),
    )

    /** The clock follows the test's virtual time, starting at [base]. */
    private fun TestScope.clock() = object : Clock2 {
        override fun now2(): ZonedDateTime = base.plusNanos(testScheduler.currentTime * 1_000_000)
    }

    private class Flag(override var value: Boolean) : MutableState<Boolean> {
        override fun component1() = value
        override fun component2(): (Boolean) -> Unit = { value = it }
    }

    @Test
    fun startTurnsTheFlagOnOnlyOnceTheStartTimeIsReached() = runTest {
        val flag = Flag(false)
        launch { awaitAdditionalTodoStart(clock(), item(startMinutes = 5, endMinutes = 60), flag) }

        advanceTimeBy(5 * 60_000L - 1)
        assertFalse(flag.value)
        advanceTimeBy(1)
        runCurrent()
        assertTrue(flag.value)
    }

    @Test
    fun endTurnsTheFlagOffOnceTheEndTimeIsReached() = runTest {
        val flag = Flag(true)
        launch { awaitAdditionalTodoEnd(clock(), item(startMinutes = -5, endMinutes = 30), flag) }

        advanceTimeBy(30 * 60_000L - 1)
        assertTrue(flag.value)
        advanceTimeBy(1)
        runCurrent()
        assertFalse(flag.value)
    }
}
