/*
 * Models every place a deep link can lead to as one sealed class tree, where each leaf carries the
 * typed ids and parameters needed to open its target. Destinations are grouped by service under
 * intermediate sealed classes, and some groups nest a further sealed layer (CustomizeAreaSource,
 * ChikenTarget). Many leaves also carry a LauncherId, and several carry a
 * ProjectPerformanceParameter as well. The file holds data only, with no parsing or navigation
 * logic.
 */
package com.m3.app.android.domain.deeplink

import android.net.Uri
import com.m3.app.android.domain.chiken.model.ChikenEnqueteId
import com.m3.app.android.domain.chiken.model.ChikenTeikeiKigyouServiceId
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityPostCampaignId
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceThemePickupId
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import com.m3.app.android.domain.lounge.model.LoungeTopicId
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.obrivio.model.ObrivioServiceType
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.domain.dorranex.model.DorranexClientId
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.dorranex.model.DorranexMrId
import com.m3.app.android.domain.news.model.NewsArticleId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.domain.quiz.model.QuizQuestionId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceId

/**
 * Because the root is sealed, a when over DeepLinkDestination can be exhaustive without an else
 * branch. Adding or removing a leaf therefore forces every such when to be updated before it
 * compiles.
 */
sealed class DeepLinkDestination {
    /**
     * categoryId is nullable, so a tab can be named for a service without choosing any category
     * inside it.
     */
    data class Tab(
        val service: M3Service,
        val categoryId: Int?,
    ) : DeepLinkDestination()

    /**
     * These cases are data objects with no fields, so each is a single instance that compares
     * equal only to itself and prints by its name.
     */
    sealed class Home : DeepLinkDestination() {
        data object DailyMission : Home()
        data object TorveNor : Home()
        data object TodoList : Home()
    }

    sealed class Menu : DeepLinkDestination() {
        data object BrowsingHistory : Menu()
        data object ServiceShortcut : Menu()
    }

    /**
     * Holds an already parsed android.net.Uri. Poll and Uri2 keep their target as a raw String
     * instead.
     */
    data class WebView(val uri: Uri) : DeepLinkDestination()

    /**
     * The Detail shape here, an article id plus a LauncherId, recurs in Lifestyle, ElraVel,
     * BraviRo, ElvaRex and MitaRo.
     */
    sealed class News : DeepLinkDestination() {
        data class Detail(
            val id: NewsArticleId,
            val launcherId: LauncherId,
        ) : News()
    }

    sealed class Lifestyle : DeepLinkDestination() {
        data class Detail(
            val id: LifestyleArticleId,
            val launcherId: LauncherId,
        ) : Lifestyle()
    }

    /**
     * CustomizeArea itself has no direct case. Every destination goes through CustomizeAreaSource,
     * which says how the area is found: by group id or by telvanor conference id.
     */
    sealed class CustomizeArea : DeepLinkDestination() {
        sealed class CustomizeAreaSource : CustomizeArea() {
            /**
             * doEntry appears only on FromGpid. A destination built from a telvanor conference id
             * has no such flag to set.
             */
            data class FromGpid(
                val cppGroupId: CustomizeAreaGroupId,
                val doEntry: Boolean,
                val projectPerformanceParameter: ProjectPerformanceParameter,
                val launcherId: LauncherId,
            ) : CustomizeAreaSource()

            data class FromId(
                val telvanorConferenceId: TelvanorConferenceId,
                val projectPerformanceParameter: ProjectPerformanceParameter,
                val launcherId: LauncherId,
            ) : CustomizeAreaSource()
        }
    }

    /**
     * PastQuestion, UnionQuestionGroup and DailyQuestions carry a LauncherId, but Explanation
     * carries only the question id.
     */
    sealed class Quiz : DeepLinkDestination() {
        data class PastQuestion(
            val questionId: QuizQuestionId,
            val launcherId: LauncherId,
        ) : Quiz()

        data class UnionQuestionGroup(
            val unionQuestionGroupId: QuizUnionQuestionGroupId,
            val launcherId: LauncherId,
        ) : Quiz()

        data class Explanation(val questionId: QuizQuestionId) : Quiz()

        data class DailyQuestions(val launcherId: LauncherId) : Quiz()
    }

    sealed class ElraVel : DeepLinkDestination() {
        data class Detail(
            val id: ElraVelArticleId,
            val launcherId: LauncherId,
        ) : ElraVel()
    }

    sealed class BraviRo : DeepLinkDestination() {
        data class Detail(
            val id: BraviRoItemId,
            val launcherId: LauncherId,
        ) : BraviRo()
    }

    /**
     * Neither Lounge case carries a LauncherId or a performance parameter, only the topic or group
     * id.
     */
    sealed class Lounge : DeepLinkDestination() {
        data class Topic(
            val id: LoungeTopicId,
        ) : Lounge()

        data class Group(
            val id: LoungeGroupId,
        ) : Lounge()
    }

    /**
     * The registered variants identify the message by bodyId. The Unregistered variants replace it
     * with a registeredFrom string. All four carry both a LauncherId and a
     * ProjectPerformanceParameter.
     */
    sealed class Dorranex : DeepLinkDestination() {
        data class EDetail(
            val mrId: DorranexMrId,
            val bodyId: DorranexMessageBodyId,
            val launcherId: LauncherId,
            val projectPerformanceParameter: ProjectPerformanceParameter,
        ) : Dorranex()

        /**
         * registeredFrom is an untyped String, unlike the typed ids next to it.
         */
        data class UnregisteredEDetail(
            val mrId: DorranexMrId,
            val registeredFrom: String,
            val launcherId: LauncherId,
            val projectPerformanceParameter: ProjectPerformanceParameter,
        ) : Dorranex()

        data class VDetail(
            val clientId: DorranexClientId,
            val bodyId: DorranexMessageBodyId,
            val launcherId: LauncherId,
            val projectPerformanceParameter: ProjectPerformanceParameter,
        ) : Dorranex()

        data class UnregisteredVDetail(
            val clientId: DorranexClientId,
            val registeredFrom: String,
            val launcherId: LauncherId,
            val projectPerformanceParameter: ProjectPerformanceParameter,
        ) : Dorranex()
    }

    /**
     * As with CustomizeArea, every Chiken destination sits under the nested ChikenTarget, which is
     * either a TeikeiKigyou or an Enquete id.
     */
    sealed class Chiken : DeepLinkDestination() {
        sealed class ChikenTarget : Chiken() {
            data class TeikeiKigyou(
                val id: ChikenTeikeiKigyouServiceId,
            ) : ChikenTarget()

            data class Enquete(
                val id: ChikenEnqueteId,
            ) : ChikenTarget()
        }
    }

    sealed class ElvaRex : DeepLinkDestination() {
        data class Detail(
            val id: ElvaRexArticleId,
            val launcherId: LauncherId,
        ) : ElvaRex()

        data class WriterDetail(
            val id: ElvaRexWriterId,
            val launcherId: LauncherId,
        ) : ElvaRex()
    }

    sealed class Community : DeepLinkDestination() {
        /**
         * commentId is nullable, so a link can open a topic's comment list without pointing at one
         * comment.
         */
        data class CommentList(
            val topicId: CommunityTopicId,
            val commentId: CommunityCommentId?,
            val launcherId: LauncherId,
        ) : Community()

        /**
         * postCampaignId may be null, which lets topic posting be opened without a campaign.
         */
        data class PostTopic(
            val postCampaignId: CommunityPostCampaignId?,
        ) : Community()
    }

    /**
     * Mirrors Community: a comment list with an optional comment id, and a post screen with an
     * optional theme pickup id.
     */
    sealed class Conference : DeepLinkDestination() {
        data class CommentList(
            val topicId: ConferenceTopicId,
            val commentId: ConferenceCommentId?,
            val launcherId: LauncherId,
        ) : Conference()

        data class PostTopic(
            val themePickupId: ConferenceThemePickupId?,
        ) : Conference()
    }

    /**
     * Vote and Result have identical fields and differ only by type. Data class equality checks
     * the class, so Vote("x", l) is not equal to Result("x", l).
     */
    sealed class Poll : DeepLinkDestination() {
        data class Vote(
            val uri: String,
            val launcherId: LauncherId,
        ) : Poll()

        data class Result(
            val uri: String,
            val launcherId: LauncherId,
        ) : Poll()
    }

    /**
     * Besides the eDetail id, this destination also carries a LauncherId and a
     * ProjectPerformanceParameter.
     */
    sealed class OnePointDetail : DeepLinkDestination() {
        data class Detail(
            val eDetailId: OnePointDetailEDetailId,
            val launcherId: LauncherId,
            val projectPerformanceParameter: ProjectPerformanceParameter,
        ) : OnePointDetail()
    }

    /**
     * serviceType travels with bodyId, so the same message body id can be read under different
     * service types.
     */
    sealed class Obrivio : DeepLinkDestination() {
        data class Detail(
            val serviceType: ObrivioServiceType,
            val bodyId: ObrivioMessageBodyId,
            val launcherId: LauncherId,
            val projectPerformanceParameter: ProjectPerformanceParameter,
        ) : Obrivio()
    }

    /**
     * Url2 wraps a parsed Uri, while Uri2 below wraps a plain String, so code that handles them
     * differs in whether a parse has already happened.
     */
    sealed class Url2 : DeepLinkDestination() {
        data class Detail(val url: Uri) : Url2()
    }

    sealed class Uri2 : DeepLinkDestination() {
        data class Detail(val uri: String) : Uri2()
    }

    sealed class ValvaRo : DeepLinkDestination() {
        /**
         * campaignParameter may be null, but inputParameter is always required.
         */
        data class PremiumLp(
            val campaignParameter: String?,
            val inputParameter: ValvaRoPremiumLpFormInputParameter,
        ) : ValvaRo()

    }

    /**
     * Same id-plus-LauncherId shape as the other article Detail cases.
     */
    sealed class MitaRo : DeepLinkDestination() {
        data class Detail(
            val id: MitaRoArticleId,
            val launcherId: LauncherId,
        ) : MitaRo()
    }
}
