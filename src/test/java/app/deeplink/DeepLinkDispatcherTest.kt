/*
 * Checks that DeepLinkDispatcher turns app and web links into DeepLinkDestination values. The
 * dispatcher is built from concrete parser instances in two lists, and every case goes through
 * dispatcher.parse, so each assertion exercises whichever parser accepts the link. The cases cover
 * web links, service tabs, path-only home and menu links, service links with ids and launchers,
 * the forms each service parser reads, and links that give null.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoPaperId
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceThemePickupId
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.dorranex.model.DorranexClientId
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.dorranex.model.DorranexMrId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.domain.enquete.model.EnqueteCategoryId
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.obrivio.model.ObrivioServiceType
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.domain.quiz.model.QuizQuestionId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceId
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
    /**
     * The parsers come in two lists, named special and service. Every service parser used by the
     * cases below has to be in these lists for its link to resolve.
     */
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

    /**
     * Every case parses a string through Uri.parse, just as a received link would be.
     */
    private fun parse(uri: String) = dispatcher.parse(Uri.parse(uri))

    @Test
    fun webLinksAndServiceTabs() {
        val web = "https://www.medsite.example/news/1"
        // An https link is expected to come back as a WebView destination holding the same Uri.
        assertEquals(DeepLinkDestination.WebView(Uri.parse(web)), parse(web))
        // A service id alone gives that service's tab, with no second argument.
        assertEquals(DeepLinkDestination.Tab(M3Service.NEWS, null), parse("m3com://m3comapp/1027"))
        // A trailing category/5 gives the tab with 5 as its second argument.
        assertEquals(DeepLinkDestination.Tab(M3Service.QUIZ, 5), parse("m3com://m3comapp/1017/category/5"))
        // The path word "campaign" maps to a tab even though it is not a number.
        assertEquals(DeepLinkDestination.Tab(M3Service.LIMITED_TIME, null), parse("m3com://m3comapp/campaign"))
    }

    @Test
    fun pathOnlyLinksOpenTheirHomeAndMenuScreens() {
        // These links carry only a path word and no service id, and each maps to a fixed home or
        // menu destination.
        assertEquals(DeepLinkDestination.Home.DailyMission, parse("m3com://m3comapp/dailyMission"))
        assertEquals(DeepLinkDestination.Home.TodoList, parse("m3com://m3comapp/todo"))
        assertEquals(DeepLinkDestination.Home.TorveNor, parse("m3com://m3comapp/loginBonus"))
        assertEquals(DeepLinkDestination.Menu.BrowsingHistory, parse("m3com://m3comapp/browsingHistory"))
    }

    @Test
    fun serviceLinksCarryTheirIdsAndLauncher() {
        // The launcher query parameter becomes LauncherId("push"), and the last path segment
        // becomes the numeric article id.
        assertEquals(
            DeepLinkDestination.News.Detail(NewsArticleId(42), LauncherId("push")),
            parse("m3com://m3comapp/1027/medical/42?launcher=push"),
        )
        // A link with no launcher query gets LauncherId.Unknown.
        assertEquals(
            DeepLinkDestination.Community.CommentList(
                topicId = CommunityTopicId(7),
                commentId = CommunityCommentId(9),
                launcherId = LauncherId.Unknown,
            ),
            parse("m3com://m3comapp/1003/7/messages/9"),
        )
        // postCampaignId is read from the query, not from the path.
        assertEquals(
            DeepLinkDestination.Community.PostTopic(CommunityPostCampaignId(3)),
            parse("m3com://m3comapp/1003/postThread?postCampaignId=3"),
        )
        assertEquals(
            DeepLinkDestination.Chiken.ChikenTarget.Enquete(ChikenEnqueteId(11)),
            parse("m3com://m3comapp/1030/survey/11"),
        )
        // The poll destination keeps the link text; the test only checks that it ends with the
        // vote path.
        val poll = parse("m3com://m3comapp/1043/vote/5")
        assertTrue(poll is DeepLinkDestination.Poll.Vote && poll.uri.endsWith("/vote/5"))
    }

    @Test
    fun eachServiceParserReadsItsOwnForms() {
        // Every link in this test has no launcher query, so each expects Unknown.
        val none = LauncherId.Unknown
        assertEquals(
            DeepLinkDestination.Conference.PostTopic(ConferenceThemePickupId(3)),
            parse("m3com://m3comapp/1012/addQuestionFormAndExplain?themePickupId=3"),
        )
        assertEquals(
            DeepLinkDestination.Conference.CommentList(ConferenceTopicId(55), ConferenceCommentId(8), none),
            parse("m3com://m3comapp/1012/55/messages/8"),
        )
        // Under the quiz service, the path word selects the destination: dailyQuiz, past/<id>,
        // past/<id>/explanation or union/<id>.
        assertEquals(DeepLinkDestination.Quiz.DailyQuestions(none), parse("m3com://m3comapp/1017/dailyQuiz"))
        assertEquals(DeepLinkDestination.Quiz.PastQuestion(QuizQuestionId(4), none), parse("m3com://m3comapp/1017/past/4"))
        // An explanation segment added after past/4 gives Explanation instead of PastQuestion, and
        // Explanation carries no launcher.
        assertEquals(DeepLinkDestination.Quiz.Explanation(QuizQuestionId(4)), parse("m3com://m3comapp/1017/past/4/explanation"))
        assertEquals(
            DeepLinkDestination.Quiz.UnionQuestionGroup(QuizUnionQuestionGroupId(6), none),
            parse("m3com://m3comapp/1017/union/6"),
        )
        // A default ProjectPerformanceParameter is expected when the link carries no such
        // parameters.
        val noParameter = ProjectPerformanceParameter()
        // Two bare segments read as an MR id and a message-body id.
        assertEquals(
            DeepLinkDestination.Dorranex.EDetail(DorranexMrId("mr1"), DorranexMessageBodyId("b2"), none, noParameter),
            parse("m3com://m3comapp/1028/mr1/b2"),
        )
        // The "vdetail" prefix makes the first id a client id.
        assertEquals(
            DeepLinkDestination.Dorranex.VDetail(DorranexClientId("c1"), DorranexMessageBodyId("b2"), none, noParameter),
            parse("m3com://m3comapp/1028/vdetail/c1/b2"),
        )
        // The "registermr" form keeps its last segment as a plain string, "top", not a typed id.
        assertEquals(
            DeepLinkDestination.Dorranex.UnregisteredEDetail(DorranexMrId("mr1"), "top", none, noParameter),
            parse("m3com://m3comapp/1028/registermr/mr1/top"),
        )
        // A bare number under this service gives FromId with that number as a conference id.
        assertEquals(
            DeepLinkDestination.CustomizeArea.CustomizeAreaSource.FromId(TelvanorConferenceId(9), noParameter, none),
            parse("m3com://m3comapp/1042/9"),
        )
        // The entry/cppGroupId/<id> form gives FromGpid with a group id and a true flag.
        assertEquals(
            DeepLinkDestination.CustomizeArea.CustomizeAreaSource.FromGpid(CustomizeAreaGroupId(12), true, noParameter, none),
            parse("m3com://m3comapp/1042/entry/cppGroupId/12"),
        )
        // The segment "OpMa" selects ObrivioServiceType.OnePointMa, and the next segment is the
        // message-body id.
        assertEquals(
            DeepLinkDestination.Obrivio.Detail(ObrivioServiceType.OnePointMa, ObrivioMessageBodyId("m7"), none, noParameter),
            parse("m3com://m3comapp/1040/OpMa/m7"),
        )
        assertEquals(
            DeepLinkDestination.OnePointDetail.Detail(OnePointDetailEDetailId(21), none, noParameter),
            parse("m3com://m3comapp/1045/onepoint/21"),
        )
        assertEquals(
            DeepLinkDestination.ElvaRex.WriterDetail(ElvaRexWriterId(2), none),
            parse("m3com://m3comapp/1054/authors/2"),
        )
        assertEquals(
            DeepLinkDestination.BraviRo.Detail(BraviRoItemId.Paper(BraviRoPaperId(3)), none),
            parse("m3com://m3comapp/1036/thesis/3"),
        )
        // The lounge link is built from M3Service.LOUNGE.serviceId instead of a literal number.
        assertEquals(
            DeepLinkDestination.Lounge.Group(LoungeGroupId("g1")),
            parse("m3com://m3comapp/${M3Service.LOUNGE.serviceId}/group/g1"),
        )
        // This link is rewritten into a web URL ending in /detail/5. The category segment does not
        // appear in it.
        assertEquals(
            DeepLinkDestination.Url2.Detail(Uri.parse("https://lifestyle.ixnenix.m3.com/detail/5")),
            parse("m3com://m3comapp/1058/5/category/1"),
        )
        // The expected tab argument comes from EnqueteCategoryId.OneId rather than a literal.
        assertEquals(
            DeepLinkDestination.Tab(M3Service.ENQUETE, EnqueteCategoryId.OneId.value),
            parse("m3com://m3comapp/1037/category/2"),
        )
        // The query value v becomes campaignParameter, and utm_source is carried into
        // inputParameter.
        val premium = parse("m3com://m3comapp/1020/premium_lp?v=a&utm_campaign=b&utm_source=s")
        assertTrue(premium is DeepLinkDestination.ValvaRo.PremiumLp && premium.campaignParameter == "a" &&
            premium.inputParameter.utmSource == "s")
    }

    @Test
    fun unknownLinksGiveNothing() {
        // A non-numeric article id gives null rather than an exception.
        assertNull(parse("m3com://m3comapp/1027/medical/notanumber"))
        // A service id that no parser accepts gives null.
        assertNull(parse("m3com://m3comapp/99999/whatever"))
        // A link with a different host gives null even when its path would otherwise match.
        assertNull(parse("m3com://otherapp/1027/42"))
    }
}
