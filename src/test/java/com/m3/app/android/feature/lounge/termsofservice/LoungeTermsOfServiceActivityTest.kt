package com.m3.app.android.feature.lounge.termsofservice

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import java.io.File
import java.nio.file.Files
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The lounge terms of service, as the group page opens it before a join without the agreement. */
@RunWith(RobolectricTestRunner::class)
class LoungeTermsOfServiceActivityTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun agreeingSendsTheAgreementAndAnswersAgreed() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.loungeStoreProvider.get()
        composeRule.waitUntil(30_000) { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val scenario = ActivityScenario.launchActivityForResult(LoungeTermsOfServiceActivity::class.java)
        composeRule.waitUntil(30_000) {
            composeRule.onAllNodesWithText("ラウンジのご利用には利用規約への同意が必要です").fetchSemanticsNodes().isNotEmpty()
        }

        composeRule.onNodeWithText("利用規約に同意する").performClick()
        // The stand-in answers the agreement; the screen closes and tells the group page.
        composeRule.waitUntil(30_000) { scenario.state == Lifecycle.State.DESTROYED }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        assertTrue(scenario.result.resultData.getBooleanExtra("result_is_agreed", false))
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("b07-terms").toFile()
            File("stubs/data/m3lounge").copyRecursively(File(data, "m3lounge"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            data.deleteRecursively()
            System.clearProperty("m3.api.baseUrl")
        }
    }
}
