/*
 * Opens the reply form over a copy of stubs/data/comm in which comm/v1/nickname.json holds a null
 * nickname. It then switches the nickname through PostReplyNicknameDialog and checks that the
 * reply is posted under the picked one. The order of steps matters: the preselected nickname must
 * show before the button is clicked, and the dialog must be showing before its spinner is read.
 * The dialog must also report the new pick before confirm is pressed. waitUntil allows 30 seconds
 * of wall time here.
 */
package com.m3.app.android.feature.community.postreply

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.common.NicknameId
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityCommentPermission
import com.m3.app.android.domain.community.model.CommunityCommentVote
import com.m3.app.android.domain.community.model.CommunityPostNumber
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.feature.community.R
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The nickname picker of the reply form: with no nickname bound to the topic the user picks one of
 * their registered nicknames (stand-in nicknames.json) and the reply is posted under it.
 */
@RunWith(RobolectricTestRunner::class)
class PostReplyNicknameDialogTest {
    /**
     * Checks, then idles the main looper 16 ms and sleeps 20 ms of real time; it fails after 30
     * seconds.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
    }

    @Test
    fun postsUnderTheNicknamePickedInTheDialog() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.communityStoreProvider.get()
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        // The same comment and topic as in PostReplyActivityTest; here only the posted body and
        // nickname are checked.
        val comment = CommunityComment(
            CommunityCommentId(50102), CommunityPostNumber(2), "Re: 新しい抗凝固薬の使い分け", "用量を決めています。",
            NicknameId(302), "循環器の医師", null, emptyList(), false,
            CommunityCommentVote(3, 1, 0), CommunityCommentPermission(true, true, true, true, false, true), null,
        )
        val topic = CommunityTopic(CommunityTopicId(1203), 88, 3, "新しい抗凝固薬の使い分け")
        val intent = PostReplyActivity.createIntent(app, topic, PostReplyViewModel.ReplyTarget.Comment(comment))
        val activity = Robolectric.buildActivity(PostReplyActivity::class.java, intent).setup().get()

        // The first registered nickname is preselected.
        val nicknameButton = activity.requireViewById<Button>(R.id.nickname_button)
        // Even with no nickname bound to the topic, the button fills in before any pick is made.
        waitUntil { nicknameButton.text.toString() == "内科勤務医" }

        nicknameButton.performClick()
        // The dialog is a fragment; the wait needs it both attached and with its Dialog showing.
        waitUntil { activity.supportFragmentManager.fragments.any { it is PostReplyNicknameDialog && it.dialog?.isShowing == true } }
        // single() fails if more than one dialog fragment is attached, as after a second click.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<PostReplyNicknameDialog>().single()
        // The spinner's id comes from the app module's R, not the community R imported above.
        val spinner = dialog.binding.nicknameForm.requireViewById<Spinner>(com.m3.app.android.R.id.spinner)
        // The registered nicknames and, as fewer than ten are registered, a new one.
        assertEquals(3, spinner.adapter.count)
        // Position 0 holds the preselected first nickname, so 1 is the other registered one.
        assertEquals("当直医", spinner.adapter.getItem(1))
        spinner.setSelection(1)
        // The spinner reports the pick once it has been laid out again.
        waitUntil { dialog.selectedType?.toNickname()?.value == "当直医" }
        // The wait above ensures the dialog holds 当直医 when confirm closes it.
        dialog.binding.confirmButton.performClick()
        // The button's text is where the form shows the chosen nickname.
        waitUntil { nicknameButton.text.toString() == "当直医" }

        activity.requireViewById<EditText>(R.id.body_edit_text).setText("当直中の判断に役立ちます")
        // Runs the work the text change posted before the submit click reads the body.
        shadowOf(Looper.getMainLooper()).idle()
        activity.requireViewById<Button>(R.id.submit_button).performClick()

        // The log is read only once the activity is finishing.
        waitUntil { activity.isFinishing }
        val posted = File(data, "posted.jsonl").readText()
        assertTrue(posted, "/comm/v3/commentToComment.json" in posted)
        // Everything after the first commentToComment.json in the log.
        val record = posted.substringAfter("/comm/v3/commentToComment.json")
        assertTrue(record, "当直中の判断に役立ちます" in record)
        assertTrue(record, "当直医" in record)
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Its own temporary directory, so the overwritten nickname.json stays out of the other
            // classes' copies.
            data = Files.createTempDirectory("b06-nickname").toFile()
            File("stubs/data/comm").copyRecursively(File(data, "comm"))
            // No nickname is bound to the topic yet: the reply form asks for the user's nicknames.
            File(data, "comm/v1/nickname.json").writeText("{\"nickname\": null}")
            // Written before the server is created, so the file is in place before any request can
            // reach it.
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
