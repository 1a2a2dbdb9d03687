/*
 * Drives ShortcutListViewModel without UI, built from a BottomNavigationActionCreator, a
 * ServiceActionCreator over real preference storage, and a ServiceStore whose repository has no
 * services. Tapping a shortcut posts a deep-link dispatch on the shared Dispatcher and queues one
 * event, which consumeEvent then removes. Tapping sort queues a different event type. To catch the
 * dispatch, the test subscribes on the dispatcher before the tap.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.core.AesDecryptor
import app.deeplink.DeepLinkDispatcher
import com.m3.app.android.domain.bottomnavigation.BottomNavigationActionCreator
import com.m3.app.android.domain.bottomnavigation.ItemFetcher
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.deeplink.DeepLinkAction
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.service.ServiceActionCreator
import com.m3.app.android.domain.service.ServiceRepository
import com.m3.app.android.domain.service.ServiceStore
import com.m3.app.android.domain.torvenor.NotEmptyTorveNorItem
import com.m3.app.android.domain.torvenor.TorveNorRepository
import com.m3.app.android.domain.user.User
import com.m3.app.android.domain.user.UserRepository
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.infra.repository.AppPreferenceStore
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShortcutListViewModelTest {
    /**
     * The Robolectric application context; it supplies the SharedPreferences behind
     * AppPreferenceStore.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val dispatcher = Dispatcher()
    /**
     * Fills the ItemFetcher, TorveNorRepository and UserRepository parameters: every read throws,
     * while updateUser and clear do nothing.
     */
    private val unused = object : ItemFetcher, TorveNorRepository, UserRepository {
        override suspend fun fetch() = error("not used")
        override suspend fun fetchItem(): Result<NotEmptyTorveNorItem> = error("not used")
        override suspend fun saveItem(item: NotEmptyTorveNorItem): Result<Unit> = error("not used")
        override suspend fun fetchUser(forceRefresh: Boolean): Result<User> = error("not used")
        override suspend fun loadUser(): Result<User> = error("not used")
        override suspend fun updateUser(user: User) = Unit
        override suspend fun clear() = Unit
    }
    /**
     * Reports no services anywhere: null from loadServices, an empty cached list and an empty
     * fetched set.
     */
    private val noServices = object : ServiceRepository {
        override suspend fun loadServices(): List<M3Service>? = null
        override suspend fun loadCachedServices(): List<M3Service?> = emptyList()
        override suspend fun fetchServices(): Result<Set<M3Service>> = Result.Success(emptySet())
        override suspend fun saveServices(services: List<M3Service>) = Unit
        override suspend fun clearServices() = Unit
    }
    /**
     * AppPreferenceStore here uses the "p" and "s" preference files from the test context; the
     * view model is built lazily on first access in each test.
     */
    private val viewModel by lazy {
        ShortcutListViewModel(
            BottomNavigationActionCreator(dispatcher, unused, unused, DeepLinkDispatcher(emptyList(), emptyList())),
            ServiceActionCreator(
                dispatcher,
                AppPreferenceStore(
                    context, AesDecryptor(),
                    context.getSharedPreferences("p", Context.MODE_PRIVATE),
                    context.getSharedPreferences("s", Context.MODE_PRIVATE),
                ),
                unused,
            ),
            ServiceStore(dispatcher, noServices),
        )
    }

    @Test
    fun aTappedShortcutOpensItsServiceTabAndQueuesTheCloseThatConsumeDrops() = runBlocking {
        // Started UNDISPATCHED so the collector is subscribed before onClickShortcut posts the
        // dispatch.
        val opened = async(start = CoroutineStart.UNDISPATCHED) {
            dispatcher.observe(DeepLinkAction.Dispatch::class).first()
        }
        // The same destination object goes into the item and is expected on the dispatched action,
        // so the test checks that it is passed through unchanged.
        val tab = DeepLinkDestination.Tab(M3Service.NEWS, null)

        viewModel.onClickShortcut(ShortcutListItem(M3Service.NEWS, null, tab))

        assertEquals(tab, withTimeout(5_000) { opened.await() }.appDeepLink)
        // single fails if the tap queued no event or more than one.
        val queued = viewModel.events.value.single()
        // The event queued after a shortcut tap is a ShortcutSectionHeader; the test name calls it
        // the close.
        assertTrue(queued is ShortcutSection.ShortcutSectionHeader)
        // Consuming the one queued event must leave the queue empty.
        viewModel.consumeEvent(queued)
        assertTrue(viewModel.events.value.isEmpty())
    }

    @Test
    fun sortQueuesTheSortScreen() {
        // Sort only queues an event: exactly one, of the footer type.
        viewModel.onClickSort()

        assertTrue(viewModel.events.value.single() is ShortcutSection.ShortcutSectionFooter)
    }
}
