package com.m3.app.android.feature.lounge.groupjoinrequest

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import java.io.File
import java.nio.file.Files
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The join request of a group that is not public, opened the way the group page opens it (LoungeNavigator.navigateToGroupJoinRequest). */
@RunWith(RobolectricTestRunner::class)
class LoungeGroupJoinRequestActivityTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun showsTheGroupsRulesAndSendsTheRequest() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.loungeStoreProvider.get()
        composeRule.waitUntil(10_000) { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        component.navigatorRInstance().navigateToGroupJoinRequest(host, LoungeGroupId("g5"))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(LoungeGroupJoinRequestActivity::class.java.name, intent.component!!.className)
        assertEquals("g5", intent.getStringExtra("arg_group_id"))

        ActivityScenario.launch<LoungeGroupJoinRequestActivity>(intent).use { scenario ->
            composeRule.waitUntil(10_000) {
                composeRule.onAllNodesWithText("医療者どうしの情報交換の場です。患者さんの個人情報は書き込まないでください。").fetchSemanticsNodes().isNotEmpty()
            }
            composeRule.onNodeWithText("自己紹介を入力してください").performTextInput("総合病院の内科医です")
            scenario.onActivity { assertEquals("総合病院の内科医です", it.viewModel.draftMessage) }
            composeRule.onNodeWithText("参加を申請する").performClick()
            // The stand-in answers the request; the success text shows before the screen closes.
            composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("参加申請を送信しました").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("b07-joinrequest").toFile()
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
