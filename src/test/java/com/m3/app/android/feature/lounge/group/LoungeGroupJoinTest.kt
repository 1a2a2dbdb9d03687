/*
 * Drives the join flow of group g2 under Robolectric against a StandInServer given the copied
 * lounge stubs, one of which is rewritten so the group reads as not joined. The class setup starts
 * the server and publishes its base URL as a system property. The test creates the lounge store
 * and waits for it to listen to the dispatcher before launching the group screen. After the tap it
 * polls for each activity started for result, answers the terms screen with an agreed result, and
 * checks that the nickname registration screen is started next.
 */
package com.m3.app.android.feature.lounge.group

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.feature.lounge.nicknameregistration.LoungeNicknameRegistrationActivity
import com.m3.app.android.feature.lounge.termsofservice.LoungeTermsOfServiceActivity
import java.io.File
import java.nio.file.Files
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * Joining a public nickname group the user is not in: without the lounge terms agreed the terms
 * screen comes first; once agreed, a user without a lounge nickname is sent to its registration.
 */
@RunWith(RobolectricTestRunner::class)
class LoungeGroupJoinTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun joinAsksForTheTermsThenForANickname() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        // Counted before the store is created, so subscribers left from earlier tests don't
        // satisfy the wait below; the wait needs at least two new collectors on the events flow,
        // which appear once the store is listening.
        val listeners = dispatcher.events.subscriptionCount.value
        component.loungeStoreProvider.get()
        composeRule.waitUntil(30_000) { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val intent = Intent(app, LoungeGroupActivity::class.java).putExtra("arg_group_id", "g2")
        // use closes the scenario when the block returns or throws.
        ActivityScenario.launch<LoungeGroupActivity>(intent).use { scenario ->
            composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText("参加する").fetchSemanticsNodes().isNotEmpty() }
            composeRule.onNodeWithText("参加する").performClick()

            // The stand-in's profile has not agreed to the terms.
            var terms: Intent? = null
            composeRule.waitUntil(30_000) {
                // Each read of nextStartedActivityForResult takes the intent off the queue, so the
                // elvis keeps one found on an earlier poll instead of losing it to a later null.
                scenario.onActivity { terms = shadowOf(it).nextStartedActivityForResult?.intent ?: terms }
                terms != null
            }
            assertEquals(LoungeTermsOfServiceActivity::class.java.name, terms!!.component!!.className)

            // The terms screen answers agreed; the stand-in has no lounge nickname for this nickname group.
            scenario.onActivity {
                // Hands the activity the result as if the terms screen had finished with RESULT_OK
                // and result_is_agreed true; the nickname screen is expected only after this.
                shadowOf(it).receiveResult(terms, Activity.RESULT_OK, Intent().putExtra("result_is_agreed", true))
            }
            var nickname: Intent? = null
            composeRule.waitUntil(30_000) {
                scenario.onActivity { nickname = shadowOf(it).nextStartedActivityForResult?.intent ?: nickname }
                nickname != null
            }
            assertEquals(LoungeNicknameRegistrationActivity::class.java.name, nickname!!.component!!.className)
        }
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("b07-groupjoin").toFile()
            File("stubs/data/m3lounge").copyRecursively(File(data, "m3lounge"))
            // The same group, not yet joined.
            val detail = File(data, "m3lounge/v2/groupDetail.json")
            // The replace is literal: the stub must hold "isJoining": true with exactly one space,
            // or the file is written back unchanged and the group stays joined.
            detail.writeText(detail.readText().replace("\"isJoining\": true", "\"isJoining\": false"))
            server = StandInServer(data, 0)
            // Set before any test builds a screen and cleared in stopServer, so the property names
            // this class's server only while its tests run.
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
