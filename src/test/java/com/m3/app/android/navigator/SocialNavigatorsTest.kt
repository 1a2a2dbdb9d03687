/*
 * Exercises LoungeNavigator and ConferenceNavigator from a Robolectric activity and reads the
 * intents they start. For the lounge, a PersistentCookieManager fake counts syncCookies calls and
 * peeks at the started-activity queue during the sync. Those two observations prove that the
 * cookies are synced once, before the topic screen is launched. The conference test checks how a
 * plain Int topic id is converted before it reaches the screen.
 */
package com.m3.app.android.navigator

import android.content.Intent
import androidx.activity.ComponentActivity
import app.session.PersistentCookieManager
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.lounge.model.LoungeTopicId
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import com.m3.app.android.feature.lounge.topic.LoungeTopicActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.RegisterHostActivity

/** The lounge and conference navigators open their screens with the extras those screens read. */
@RunWith(RobolectricTestRunner::class)
class SocialNavigatorsTest {
    @get:Rule
    val host = RegisterHostActivity

    private val context by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }

    @Test
    fun loungeTopicOpensAfterTheStoredCookiesAreSynced() {
        var startedBeforeSync: Intent? = null
        var syncs = 0
        // Only syncCookies does any work. The other overrides return empty values, so no other
        // cookie behaviour affects the test.
        val cookies = object : PersistentCookieManager() {
            override fun getCookieHeader() = ""
            override suspend fun removeAllCookies() = Unit
            override fun syncCookies() {
                // peekNextStartedActivity looks without consuming. At sync time it is null only if
                // no activity has been started yet.
                syncs++
                startedBeforeSync = shadowOf(context).peekNextStartedActivity()
            }
        }
        val parameter = LoungeTopicParameter.Id(LoungeTopicId("t1"))

        LoungeNavigator(cookies).openLoungeTopic(context, parameter)

        val opened = shadowOf(context).nextStartedActivity
        assertEquals(1, syncs)
        // Null means nothing had been started when the sync ran, so the launch came after it.
        assertNull(startedBeforeSync)
        assertEquals(LoungeTopicActivity::class.java.name, opened.component?.className)
        assertEquals(parameter, opened.getSerializableExtra("arg_parameter"))
    }

    @Test
    fun conferenceCommentListGetsTheTopicIdAsAConferenceTopicId() {
        // The topic id goes in as the plain Int 7 and must arrive wrapped as ConferenceTopicId(7).
        ConferenceNavigator().openCommentList(context, 7, ConferenceCommentId(3), LauncherId.DEFAULT)

        val opened = shadowOf(context).nextStartedActivity
        assertEquals("com.m3.app.android.feature.conference.commentlist.CommentListActivity", opened.component?.className)
        assertEquals(ConferenceTopicId(7), opened.getSerializableExtra("arg_topic_id"))
        assertEquals(ConferenceCommentId(3), opened.getSerializableExtra("arg_comment_id_to_scroll_to"))
        assertEquals(LauncherId.DEFAULT, opened.getSerializableExtra("arg_launcher_id"))
    }
}
