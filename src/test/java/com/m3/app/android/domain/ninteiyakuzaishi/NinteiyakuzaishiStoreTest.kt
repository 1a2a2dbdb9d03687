/*
 * Checks that NinteiyakuzaishiStore shows the workshops of the category with id 1 after
 * NinteiyakuzaishiActionCreator loads all categories. It also checks that a LogoutComplete event
 * on the dispatcher empties that list. Store and creator share the dispatcher and a test-owned
 * coroutine scope, which tearDown cancels after each test.
 */
package com.m3.app.android.domain.ninteiyakuzaishi

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.ZonedDateTime

class NinteiyakuzaishiStoreTest {
    /**
     * SupervisorJob keeps one failed child from cancelling the others; the scope runs on
     * Dispatchers.Default and is cancelled after each test so no work outlives it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After
    fun tearDown() = scope.cancel()

    private fun workshop(id: Int) = NinteiyakuzaishiWorkshop(
        id, "w$id", ZonedDateTime.parse("2026-01-01T10:00:00+09:00"), "Tokyo", "https://example.invalid/$id",
        NinteiyakuzaishiProvider("p", "Provider"),
    )

    /**
     * The id is set on the builder before its items, and then the category is built.
     */
    private fun category(id: Int, vararg items: NinteiyakuzaishiWorkshop) =
        Category.CategoryBuilder<NinteiyakuzaishiWorkshop>().apply { this.id = id }.setItems(items.toList()).build()

    @Test
    fun loadedCategoriesFeedTheWorkshopsOfCategoryOneUntilLogout() {
        val dispatcher = Dispatcher()
        val store = NinteiyakuzaishiStore(dispatcher, scope)
        val repository = object : NinteiyakuzaishiRepository {
            // Category 1 holds workshops 1 and 2 and category 2 holds workshop 3, so the store is
            // expected to show [1, 2] and leave out 3.
            override suspend fun getAllCategories() =
                Result.Success(listOf(category(1, workshop(1), workshop(2)), category(2, workshop(3))))
        }
        // The creator is made only once at least two collectors are on the dispatcher's events, so
        // its action reaches the store.
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }

        NinteiyakuzaishiActionCreator(dispatcher, scope, repository).updateAllCategories()
        val workshops = runBlocking { withTimeout(5_000) { store.workshops.first { it.isNotEmpty() } } }
        assertEquals(listOf(1, 2), workshops.map { it.id })

        // previousLoginId is null here; the store is expected to empty its workshop list on this
        // event whatever the earlier login was.
        runBlocking { dispatcher.dispatch(AuthEvent.LogoutEvent.LogoutComplete(previousLoginId = null)) }
        runBlocking { withTimeout(5_000) { store.workshops.first { it.isEmpty() } } }
    }
}
