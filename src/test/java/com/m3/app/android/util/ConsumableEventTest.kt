package com.m3.app.android.util

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ConsumableEventTest {

    @Test
    fun collectEventHandlesAReplayedEventOnce() = runTest {
        val flow = MutableSharedFlow<ConsumableEvent<String>>(replay = 1)
        val event = ConsumableEvent("open")
        flow.emit(event)

        val first = mutableListOf<String>()
        flow.take(1).collectEvent { first += it }
        assertEquals(listOf("open"), first)
        assertTrue(event.handled)

        // A new collector gets the replayed event again, but it has been handled.
        val second = mutableListOf<String>()
        flow.take(1).collectEvent { second += it }
        assertEquals(emptyList<String>(), second)
    }

    @Test
    fun eventGivesItsContentOnlyTheFirstTime() {
        val event = Event(42)
        assertFalse(event.handled)
        assertEquals(42, event.getContentIfNotHandled())
        assertNull(event.getContentIfNotHandled())
        assertEquals(42, event.peekContent())
    }

    private class Row(val title: String, val count: Int) : KeyedValue {
        override fun keys() = arrayOf<Any?>(title, count)
        override fun equals(other: Any?) = KeyedValue.isContentEqual(this, other)
        override fun hashCode() = KeyedValue.contentHashCode(this)
    }

    private class OtherRow(val title: String, val count: Int) : KeyedValue {
        override fun keys() = arrayOf<Any?>(title, count)
    }

    @Test
    fun keyedValuesAreEqualByClassAndKeys() {
        assertEquals(Row("a", 1), Row("a", 1))
        assertEquals(Row("a", 1).hashCode(), Row("a", 1).hashCode())
        assertFalse(Row("a", 1) == Row("a", 2))
        assertFalse(KeyedValue.isContentEqual(Row("a", 1), OtherRow("a", 1)))
    }
}
