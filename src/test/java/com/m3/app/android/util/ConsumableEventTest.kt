/*
 * Checks the one-shot event wrappers. collectEvent on a flow of ConsumableEvent passes the content
 * to its handler once and marks the event handled. Event returns its content only on the first
 * getContentIfNotHandled, while peekContent keeps returning it.
 */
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
        // replay = 1 keeps the emitted event, so the second collector receives the same, already
        // handled instance.
        val flow = MutableSharedFlow<ConsumableEvent<String>>(replay = 1)
        val event = ConsumableEvent("open")
        flow.emit(event)

        val first = mutableListOf<String>()
        // take(1) ends collection after the one replayed event, since a shared flow never
        // completes by itself.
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
        // A second request on the handled event yields null.
        assertNull(event.getContentIfNotHandled())
        assertEquals(42, event.peekContent())
    }
}
