package com.m3.app.android.feature.covid19.top

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import app.domain.MedCertificationType
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.createCovid19TopViewModel
import com.m3.app.android.domain.common.M3Service
import java.io.File
import java.nio.file.Files
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import theme.RegisterHostActivity

/** The COVID-19 tab as its fragment shows it, filled by the contents reload over the stand-in's categories. */
@RunWith(RobolectricTestRunner::class)
class Covid19TopScreenTest {
    /**
     * This rule is not annotated itself. It runs inside the chain below, so RegisterHostActivity,
     * as the outer rule, wraps it.
     */
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    @Test
    fun theReloadShowsTheFirstCategorysStatusAndArticles() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val model = component.createCovid19TopViewModel()
        // The content is set before the load is started. The waits below then poll until the
        // loaded texts appear.
        composeRule.setContent {
            Covid19TopScreen(model = model, navigateToWebView = {}, showError = { _, _ -> })
        }
        // The contents reload starts the tab's load, as ContentsActionCreator.updateAllServices does.
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.COVID19, MedCertificationType.Doctor)

        // Polls for up to 30 seconds until the status heading exists. The lookups after it assume
        // the first category has loaded by then.
        composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText("国内の感染状況").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("ランキング").assertExists()
        // The articles sit in a scrollable list, so each one is scrolled into view through the
        // node with a scroll-to-index action before it is checked. The last scroll is the check
        // for the survey item, since it fails if no node matches.
        composeRule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("冬季の感染対策の要点"))
        composeRule.onNodeWithText("冬季の感染対策の要点").assertExists()
        composeRule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("発熱外来の受診状況に関するアンケート"))
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/covid19").copyRecursively(File(data, "covid19"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
