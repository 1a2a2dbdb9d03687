/*
 * Tests SortShortcutViewModel without UI: moving a shortcut, pressing done with services shown,
 * and pressing done with none. Each test seeds the view model's state directly with the first
 * three M3Service entries, except the empty case, which leaves it unseeded. Done is expected to
 * post ShortcutOrderUpdated on the shared Dispatcher, which the ServiceActionCreator uses, and to
 * queue one event that consume removes. A collector subscribes before done is pressed so the
 * posted action is not missed.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.AesDecryptor
import app.domain.MedCertificationType
import app.tracking.keys.EopRepository
import app.useragent.UserAgent
import app.useragent.UserAgentProvider
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.service.ServiceAction
import com.m3.app.android.domain.service.ServiceActionCreator
import com.m3.app.android.domain.service.ServiceRepository
import com.m3.app.android.domain.service.ServiceStore
import com.m3.app.android.domain.user.User
import com.m3.app.android.domain.user.UserRepository
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.infra.repository.AppPreferenceStore
import com.m3.app.shared.feature.eop.EopSlotY
import com.m3.app.shared.infra.remote.eop.EopClient
import httpclient.ApiClient
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import java.time.LocalDate
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SortShortcutViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val dispatcher = Dispatcher()
    /**
     * A fixed user, returned by the fake repository below for both fetch and load.
     */
    private val user = User(
        1, "name", "sensei", Point.M3Point(0), MedCertificationType.Doctor, Point.ActionPoint(0), "a@b.c",
        LocalDate.of(1980, 1, 1),
    )
    /**
     * Always succeeds with the same user; update and clear do nothing.
     */
    private val users = object : UserRepository {
        override suspend fun fetchUser(forceRefresh: Boolean) = Result.Success(user)
        override suspend fun loadUser() = Result.Success(user)
        override suspend fun updateUser(user: User) = Unit
        override suspend fun clear() = Unit
    }
    /**
     * Has no services, so the view model's list comes only from the state the tests set.
     */
    private val noServices = object : ServiceRepository {
        override suspend fun loadServices(): List<M3Service>? = null
        override suspend fun loadCachedServices(): List<M3Service?> = emptyList()
        override suspend fun fetchServices(): Result<Set<M3Service>> = Result.Success(emptySet())
        override suspend fun saveServices(services: List<M3Service>) = Unit
        override suspend fun clearServices() = Unit
    }
    /**
     * Built lazily, so each test gets a fresh view model over this test's dispatcher and
     * preferences.
     */
    private val viewModel by lazy {
        val userAgent = UserAgent("test")
        SortShortcutViewModel(
            EopSlotY(EopRepository(EopClient(ApiClient(userAgent, AcceptAllCookiesStorage(), Dispatchers.IO), UserAgentProvider(userAgent)))),
            ServiceActionCreator(
                dispatcher,
                AppPreferenceStore(
                    context, AesDecryptor(),
                    context.getSharedPreferences("p", Context.MODE_PRIVATE),
                    context.getSharedPreferences("s", Context.MODE_PRIVATE),
                ),
                users,
            ),
            ServiceStore(dispatcher, noServices),
        )
    }
    /**
     * The first three services in declaration order; moves and the saved order are checked against
     * them.
     */
    private val shown = M3Service.entries.take(3)

    /**
     * The view model writes Compose state outside a composition; Compose applies such writes from a
     * message on the main looper. Run it before the looper is reset, or later Compose tests never idle.
     */
    @After
    fun runPendingMainMessages() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aMoveIsShownAndNothingIsQueued() {
        // Seeds the state directly instead of going through the store.
        viewModel.state.value = SortShortcutUiState(shown)

        // Moves index 0 to index 2: [a, b, c] becomes [b, c, a], as the assertion below expects.
        viewModel.onMoveShortcut(0, 2)

        assertEquals(listOf(shown[1], shown[2], shown[0]), viewModel.uiState.value.services)
        // A move only changes the shown order; it queues no event.
        assertTrue(viewModel.events.value.isEmpty())
    }

    @Test
    fun doneSavesTheShownOrderAndQueuesOneCloseItemThatConsumeDrops() = runBlocking {
        viewModel.state.value = SortShortcutUiState(shown)
        // UNDISPATCHED subscribes before onClickDone can post ShortcutOrderUpdated.
        val saved = async(start = CoroutineStart.UNDISPATCHED) {
            dispatcher.observe(ServiceAction.ShortcutOrderUpdated::class).first()
        }

        viewModel.onClickDone()

        // The saved services are the shown list unchanged, since no move was made first.
        assertEquals(shown, withTimeout(5_000) { saved.await() }.services)
        val queued = viewModel.events.value.single()
        // Removes the one queued event; note the method here is consume, not consumeEvent.
        viewModel.consume(queued)
        assertTrue(viewModel.events.value.isEmpty())
    }

    @Test
    fun doneWithNoServicesSavesAndQueuesNothing() {
        // With the state never seeded the list is empty; the test checks only that no event is
        // queued.
        viewModel.onClickDone()

        assertTrue(viewModel.events.value.isEmpty())
    }
}
