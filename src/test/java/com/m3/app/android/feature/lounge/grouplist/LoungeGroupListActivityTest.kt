/*
 * Checks the group list of a tag under Robolectric. The test writes its own groupList.json into
 * the StandInServer's empty directory and waits for the lounge store to listen to the dispatcher.
 * It then launches the list screen with a tag extra and waits for the groups and the header.
 * Tapping the first group must start the group screen with id g3, found by polling the
 * application's started-activity queue. group builds the JSON of one group from an id and a name.
 */
package com.m3.app.android.feature.lounge.grouplist

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.lounge.model.LoungeGroupTag
import com.m3.app.android.domain.lounge.model.LoungeGroupTagId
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

/** The groups of a tag, opened the way the lounge top's groups page opens them. */
@RunWith(RobolectricTestRunner::class)
class LoungeGroupListActivityTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun showsTheTagsGroupsAndATapOpensTheGroup() {
        // Written inside the test, before the screen loads; the class copies no stubs, so the
        // parent directories are made first. readableMore is false and the list holds g3 and g4.
        File(data, "m3lounge/v2/groupList.json").apply { parentFile!!.mkdirs() }.writeText(
            """{"readableMore":false,"contents":[${group("g3", "総合内科カンファレンス")},${group("g4", "在宅医療ネットワーク")}]}""",
        )
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        // The store hears the dispatcher from GlobalScope; it is made and listening before the
        // screen's load, as it is once the app has been running.
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.loungeStoreProvider.get()
        // Two new collectors, counted before the store was made, mean it listens before the
        // screen's load is dispatched.
        composeRule.waitUntil(10_000) { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        // The Intent LoungeNavigator.openLoungeGroupList starts (it is called from an activity).
        val intent = Intent(app, LoungeGroupListActivity::class.java)
            .putExtra("arg_group_tag", LoungeGroupTag(LoungeGroupTagId("tag1"), "内科"))
        ActivityScenario.launch<LoungeGroupListActivity>(intent).use {
            // Waits for g4's name, the later of the two groups, before tapping g3.
            composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("在宅医療ネットワーク").fetchSemanticsNodes().isNotEmpty() }
            // Expected header for the tag named 内科.
            composeRule.onNodeWithText("内科のグループ").assertExists()

            composeRule.onNodeWithText("総合内科カンファレンス").performClick()
            // Lets the click's work settle before polling for the started intent.
            composeRule.waitForIdle()
            var opened: Intent? = null
            composeRule.waitUntil(10_000) {
                // Each read takes the intent off the queue; the elvis keeps one found on an
                // earlier poll.
                opened = shadowOf(app).nextStartedActivity ?: opened
                opened != null
            }
            // Compared by fully qualified name, and the id extra must be the tapped group's, g3.
            assertEquals("com.m3.app.android.feature.lounge.group.LoungeGroupActivity", opened!!.component!!.className)
            assertEquals("g3", opened!!.getStringExtra("arg_group_id"))
        }
    }

    /**
     * Every URL is built from id, and name goes into the JSON without escaping, so it must hold no
     * quotes or backslashes; each group is public, not joined and not a nickname group.
     */
    private fun group(id: String, name: String) =
        """{"id":"$id","groupName":"$name","groupImageUrl":"https://l.example/$id.png","groupDescription":"d",
           "ownerName":"o","numOwners":1,"numMembers":2,"numTopics":0,"url":"https://l.example/$id",
           "membersUrl":"https://l.example/$id/m","topicsUrl":"https://l.example/$id/t",
           "createTopicUrl":"https://l.example/$id/n","isOwner":false,"isJoining":false,
           "isOfficial":false,"isPublic":true,"isNickname":false}"""

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("b07-grouplist").toFile()
            // No stubs are copied; the only file served is the one the test writes.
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
