/*
 * Checks that a category switch emitted on ContentsStore.selectRequests reaches only a collector
 * for the matching service, and only the first such collector. Each collector is a bare ViewModel
 * running collectSwitchCategoryEvent, and it appends every value it receives to its own list.
 * After each step the main looper is idled so the collections can run. The QUIZ collector sees
 * nothing, and the first NEWS collector, created after the emit, receives 3. The second NEWS
 * collector receives nothing because the event is already consumed.
 */
package com.m3.app.android.feature.common.ext

import android.os.Looper
import androidx.lifecycle.ViewModel
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.SwitchCategory
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A tab's category switch (ContentsStore.selectRequests) reaches the view model of that tab once. */
@RunWith(RobolectricTestRunner::class)
class SwitchCategoryEventTest {
    private val store = ContentsStore(Dispatcher())

    private fun collector(service: M3Service, received: MutableList<Int>) =
        object : ViewModel() {}.apply { collectSwitchCategoryEvent(store, service) { received += it } }

    @Test
    fun aSwitchIsLeftForItsOwnServiceAndActedOnOnlyOnce() {
        val quiz = mutableListOf<Int>()
        collector(M3Service.QUIZ, quiz)
        // runBlocking waits for emit to return. The switch is addressed to NEWS and carries the
        // value 3.
        runBlocking { store.selectRequests.emit(ConsumableEvent(SwitchCategory(M3Service.NEWS, 3, false))) }
        // This lets the QUIZ collector handle the switch before any NEWS collector exists.
        shadowOf(Looper.getMainLooper()).idle()

        // The replayed switch still reaches the news tab that starts collecting afterwards, once.
        val news = mutableListOf<Int>()
        collector(M3Service.NEWS, news)
        shadowOf(Looper.getMainLooper()).idle()
        val laterNews = mutableListOf<Int>()
        collector(M3Service.NEWS, laterNews)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyList<Int>(), quiz)
        assertEquals(listOf(3), news)
        assertEquals(emptyList<Int>(), laterNews)
    }
}
