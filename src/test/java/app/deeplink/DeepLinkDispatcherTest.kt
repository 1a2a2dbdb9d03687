package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.chiken.model.ChikenEnqueteId
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityPostCampaignId
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.news.model.NewsArticleId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkDispatcherTest {
    private val dispatcher = DeepLinkDispatcher(
        specialDeepLinkParsers = listOf(
            DailyMissionDeepLinkParser(),
            TodoDeepLinkParser(),
            TorveNorDeepLinkParser(),
            BrowsingHistoryDeepLinkResolver(),
            CampaignDeepLinkResolver(),
            EnqueteDeepLinkParser(),
            PollDeepLinkResolver(),
        ),
        serviceDeepLinkParsers = listOf(
            NewsDeepLinkParser(),
            LifestyleDeepLinkParser(),
            CommunityDeepLinkResolver(),
            ConferenceDeepLinkParser(),
            QuizDeepLinkParser(),
            ElraVelDeepLinkParser(),
            BraviRoDeepLinkResolver(),
            LoungeDeepLinkParser(),
            DorranexDeepLinkParser(),
            ChikenDeepLinkResolver(),
            ElvaRexDeepLinkParser(),
            OnePointDetailDeepLinkParser(),
            ObrivioDeepLinkParser(),
            MitaRoDeepLinkParser(),
            ValvaRoDeepLinkParser(),
            TelvanorDeepLinkResolver(),
            IxnenixDeepLinkParser(),
        ),
    )

    private fun parse(uri: String) = dispatcher.parse(Uri.parse(uri))

    @Test
    fun webLinksAndServiceTabs() {
        val web = "https://www.medsite.example/news/1"
        assertEquals(DeepLinkDestination.WebView(Uri.parse(web)), parse(web))
        assertEquals(DeepLinkDestination.Tab(M3Service.NEWS, null), parse("m3com://m3comapp/1027"))
        assertEquals(DeepLinkDestination.Tab(M3Service.QUIZ, 5), parse("m3com://m3comapp/1017/category/5"))
        assertEquals(DeepLinkDestination.Tab(M3Service.LIMITED_TIME, null), parse("m3com://m3comapp/campaign"))
    }

    @Test
    fun pathOnlyLinksOpenTheirHomeAndMenuScreens() {
        assertEquals(DeepLinkDestination.Home.DailyMission, parse("m3com://m3comapp/dailyMission"))
        assertEquals(DeepLinkDestination.Home.TodoList, parse("m3com://m3comapp/todo"))
        assertEquals(DeepLinkDestination.Home.TorveNor, parse("m3com://m3comapp/loginBonus"))
        assertEquals(DeepLinkDestination.Menu2.BrowsingHistory, parse("m3com://m3comapp/browsingHistory"))
    }

    @Test
    fun serviceLinksCarryTheirIdsAndLauncher() {
        assertEquals(
            DeepLinkDestination.News.Detail(NewsArticleId(42), LauncherId("push")),
            parse("m3com://m3comapp/1027/medical/42?launcher=push"),
        )
        assertEquals(
            DeepLinkDestination.Community.CommentList(
                topicId = CommunityTopicId(7),
                commentId = CommunityCommentId(9),
                launcherId = LauncherId.Unknown,
            ),
            parse("m3com://m3comapp/1003/7/messages/9"),
        )
        assertEquals(
            DeepLinkDestination.Community.PostTopic(CommunityPostCampaignId(3)),
            parse("m3com://m3comapp/1003/postThread?postCampaignId=3"),
        )
        assertEquals(
            DeepLinkDestination.Chiken.ChikenTarget.Enquete(ChikenEnqueteId(11)),
            parse("m3com://m3comapp/1030/survey/11"),
        )
        val poll = parse("m3com://m3comapp/1043/vote/5")
        assertTrue(poll is DeepLinkDestination.Poll.Vote && poll.uri.endsWith("/vote/5"))
    }

    @Test
    fun unknownLinksGiveNothing() {
        assertNull(parse("m3com://m3comapp/1027/medical/notanumber"))
        assertNull(parse("m3com://m3comapp/99999/whatever"))
        assertNull(parse("m3com://otherapp/1027/42"))
    }
}
