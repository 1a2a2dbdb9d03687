/*
 * Exercises the Dorranex message view models as their factories build them from the application's
 * component. They run against a local server that serves files copied from stubs/data/dorranex
 * into a temporary directory, with its address published through the m3.api.baseUrl system
 * property. One test loads a single message and follows its MR-profile action to the effect it
 * emits. Another moves the messages directory away to make a load fail and expects an error
 * effect. The third pages through a three-message pager with the arrow actions. The server lives
 * for the whole class, and waitFor advances the main looper while tests poll for asynchronous
 * results.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.DorranexMessageDetailViewModelFactory
import com.m3.app.android.DorranexMessageViewModelFactory
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.dorranex.model.DorranexMessageType
import com.m3.app.android.domain.dorranex.model.DorranexMrId
import com.m3.app.android.domain.dorranex.model.DorranexMrType
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.util.ConsumableEvent
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The Dorranex message detail's view models as its factories build them (the screen itself sits in
 * the bottom navigation layout): a page loads its message from the stand-in, the arrows page
 * through the pager's messages within its bounds.
 */
@RunWith(RobolectricTestRunner::class)
class DorranexMessageDetailViewModelTest {

    /**
     * Every parameter points at MR 1001 with the EDetail type and the already-read flag; only the
     * body id differs between the messages used here.
     */
    private fun parameter(bodyId: String) = DorranexMessageDetailParameter(
        messageType = DorranexMessageType.EDetail,
        mrType = DorranexMrType.MR,
        mrId = DorranexMrId("1001"),
        messageBodyId = DorranexMessageBodyId(bodyId),
        isAlreadyRead = true,
    )

    /**
     * A getter, so each use looks the component up again from the current test's application
     * context.
     */
    private val component: AppComponent
        get() = ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    @Test
    fun aPageLoadsItsMessageAndItsMrProfileOpensTheMrsList() {
        val viewModel = DorranexMessageViewModelFactory(component).create(parameter("8001"), ProjectPerformanceParameter(), null)

        // The item arrives asynchronously after the load, so the state is polled until it is
        // non-null.
        waitFor { viewModel.state.value.item != null }
        val item = viewModel.state.value.item!!
        assertEquals("新しい高血圧治療薬のご案内", item.title)
        assertEquals("山田 太郎", item.mrName)

        // A tap on the MR's profile asks for the MR's message list with the MR's profile.
        val effects = mutableListOf<DorranexMessageContract.Effect>()
        // The collector runs on the main dispatcher, which under Robolectric advances only when
        // the main looper is idled.
        val scope = CoroutineScope(Dispatchers.Main)
        viewModel.effects.onEach { event: ConsumableEvent<DorranexMessageContract.Effect> -> effects += event.content }.launchIn(scope)
        // Lets the collector subscribe before the action is dispatched, so an effect emitted right
        // away has a listener.
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.dispatch(DorranexMessageContract.Action.ClickMrProfile)
        waitFor { effects.isNotEmpty() }
        // Stops the collector so that it does not outlive the test.
        scope.cancel()
        // single() also fails the test if the tap produced more than one effect.
        val profile = (effects.single() as DorranexMessageContract.Effect.ShowMrMessageList).mrProfile
        assertEquals("サンプル製薬", profile.companyName)
        assertEquals(DorranexMrId("1001"), profile.mrId)
    }

    /** A detail that fails to load reaches the page as an error effect, which the page shows. */
    @Test
    fun aDetailThatFailsToLoadGivesAnErrorEffect() {
        // Moving dorranex/spapp/v2 aside means requests for files under it find nothing, so
        // loading body 8004 fails.
        val messages = File(data, "dorranex/spapp/v2")
        val away = File(data, "v2-away")
        // check fails the test at once if the rename did not happen, rather than letting the load
        // succeed.
        check(messages.renameTo(away))
        try {
            val viewModel = DorranexMessageViewModelFactory(component).create(parameter("8004"), ProjectPerformanceParameter(), null)
            val effects = mutableListOf<DorranexMessageContract.Effect>()
            val scope = CoroutineScope(Dispatchers.Main)
            viewModel.effects.onEach { event: ConsumableEvent<DorranexMessageContract.Effect> -> effects += event.content }.launchIn(scope)
            waitFor(timeoutMs = 10_000) { effects.isNotEmpty() }
            scope.cancel()
            assertTrue(effects.single() is DorranexMessageContract.Effect.Error)
        } finally {
            // Restored in finally, even when an assertion fails. Every test in the class shares
            // this copied data, so later tests still find the messages.
            away.renameTo(messages)
        }
    }

    @Test
    fun theArrowsStayWithinThePagersMessages() {
        val parameters = listOf(parameter("8001"), parameter("8002"), parameter("8003"))
        // The pager starts at index 2, the last of the three parameters.
        val viewModel = DorranexMessageDetailViewModelFactory(component)
            .create(parameters, 2, ProjectPerformanceParameter(), LauncherId.Mr, null)

        // Down on the last page leaves currentPage at 2, so paging never passes the final message.
        viewModel.dispatch(DorranexMessageDetailContract.DorranexMessageDetailEvent.ClickArrowDown)
        assertEquals(2, viewModel.state.value.currentPage)
        // Three ups from page 2 reach 0 after two. The third one shows that the page does not go
        // below zero.
        viewModel.dispatch(DorranexMessageDetailContract.DorranexMessageDetailEvent.ClickArrowUp)
        viewModel.dispatch(DorranexMessageDetailContract.DorranexMessageDetailEvent.ClickArrowUp)
        viewModel.dispatch(DorranexMessageDetailContract.DorranexMessageDetailEvent.ClickArrowUp)
        assertEquals(0, viewModel.state.value.currentPage)
        // The last arrow action is recorded in the state's performance parameter as mkep
        // "arrow_up".
        assertEquals("arrow_up", viewModel.state.value.projectPerformanceParameter.mkep)
    }

    /**
     * Polls until the condition holds or the timeout passes; on timeout check throws
     * IllegalStateException. Under Robolectric, SystemClock.uptimeMillis is the looper's clock,
     * which idleFor advances. With until set 50 ms ahead, two idleFor(25) steps reach it. Each
     * round therefore runs the tasks due in 50 ms of looper time and also sleeps about 50 ms of
     * wall time, so that background threads such as network calls can progress.
     */
    private fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            val until = SystemClock.uptimeMillis() + 50
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
                Thread.sleep(25)
            } while (SystemClock.uptimeMillis() < until)
        }
    }

    /**
     * State for the whole class: one data directory and one server shared by every test. Both are
     * lateinit and exist only after startServer runs.
     */
    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // A fresh temporary directory, so renaming or writing files during tests leaves
            // stubs/data untouched.
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/dorranex").copyRecursively(File(data, "dorranex"))
            // Port 0 is the usual request for any free port. The address is therefore taken from
            // baseUrl rather than fixed.
            server = StandInServer(data, 0)
            // Set before any test builds a view model, so code that reads m3.api.baseUrl sees this
            // server.
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            // Cleared after closing the server, so later classes in the same JVM do not pick up
            // its address.
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
