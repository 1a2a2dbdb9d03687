package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class UnhandledEventFlowTest {

    @Test
    fun forwardsOnlyEventsNotYetHandledInOrder() = runBlocking {
        val events = listOf("a", "b", "c", "d").map { ConsumableEvent(it) }
        events[1].handled = true
        events[3].handled = true

        val forwarded = UnhandledEventFlow(flowOf(*events.toTypedArray())).toList()

        assertEquals(listOf("a", "c"), forwarded.map { it.content })
    }

    @Test
    fun eventHandledByAnEarlierCollectorIsSkippedByTheNextOne() = runBlocking {
        val event = ConsumableEvent("link")
        val source = flowOf(event)

        val first = UnhandledEventFlow(source).toList()
        first.single().handled = true
        val second = UnhandledEventFlow(source).toList()

        assertEquals(listOf(event), first)
        assertEquals(emptyList<ConsumableEvent<String>>(), second)
    }
}
