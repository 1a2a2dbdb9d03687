/*
 * Collects the same four-item flow through FilteredFlow with kind 1 and with kind 2 and compares
 * the two results.
 */
package com.m3.app.android

import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class FilteredFlowTest {

    @Test
    fun authKindDropsNullsContentsKindKeepsOnlyTabLinks() = runBlocking {
        val tab = DeepLinkDestination.Tab(M3Service.TOP, 2)
        val upstream = flowOf(null, DeepLinkDestination.Home.TodoList, tab, "x")

        // Kind 1 drops only the null and keeps even the string, which is not a destination.
        assertEquals(listOf(DeepLinkDestination.Home.TodoList, tab, "x"), FilteredFlow(upstream, 1).toList())
        // Kind 2 keeps only the Tab and drops the Home destination and the string as well.
        assertEquals(listOf<Any?>(tab), FilteredFlow(upstream, 2).toList())
    }
}
