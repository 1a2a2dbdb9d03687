package app.discover.json

import android.net.Uri
import app.discover.content.DiscoverClinicalNewsContent
import app.discover.content.DiscoverCommunityContent
import app.discover.content.DiscoverConferenceContent
import app.discover.content.DiscoverContent
import app.discover.content.DiscoverIxnenixContent
import app.discover.content.DiscoverEnqueteContent
import app.discover.content.DiscoverDorranexContent
import app.discover.content.DiscoverIryoIshinContent
import app.discover.content.DiscoverIryoNewsContent
import app.discover.content.DiscoverJournalContent
import app.discover.content.DiscoverKenshuuSaizensenContent
import app.discover.content.DiscoverLifestyleContent
import app.discover.content.DiscoverLocalNewsContent
import app.discover.content.DiscoverLoungeContent
import app.discover.content.DiscoverM3TvContent
import app.discover.content.DiscoverObrivioContent
import app.discover.content.DiscoverElraVelContent
import app.discover.content.DiscoverElvaRexContent
import app.discover.content.DiscoverMyDorranexContent
import app.discover.content.DiscoverQuizContent
import app.discover.content.DiscoverTriviaContent
import app.discover.content.DiscoverTelvanorContent
import app.discover.content.ItemBadge
import com.m3.app.android.domain.braviro.model.BraviRoArticleId
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId
import com.m3.app.android.domain.enquete.model.EnqueteCollectorId
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lounge.model.LoungeTopicId
import com.m3.app.android.domain.m3tv.model.M3TvContentId
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.news.model.NewsArticleId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.domain.quiz.model.QuizQuestionId
import com.m3.app.android.domain.trivia.TriviaQuestionId
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceId
import com.m3.app.android.infra.api.ConvertException
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime

/**
 * それぞれの要素を構成するデータ型
 */
@Serializable
data class DiscoverContentJson(
    val contentId: String,
    val contentType: String,
    val score: Double? = null,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri? = null,
    val title: String,
    @Serializable(with = UriSerializer::class)
    val url: Uri,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val startDatetime: ZonedDateTime,
    val marked: Boolean,
    val actionPoint: Int,
    val answerPoint: Int,
    val thumbnailLabel: String? = null,
) {
    /**
     * Pure field mapping with no I/O. In every branch startDatetime becomes publishedDateTime and
     * title becomes the display title ("opd" calls it name). thumbnailUrl is passed on as is, null
     * included, in each branch that takes it. marked, actionPoint and thumbnailLabel matter only
     * in the branches that read them.
     */
    fun toDomain(): DiscoverContent {
        // The match is exact and case-sensitive. For example, "Quiz" or "quiz " does not hit the
        // "quiz" branch; it falls to else and throws.
        return when (contentType) {
            "conference" -> {
                // The numeric id pattern used by many branches: toIntOrNull yields null for text
                // that is not a whole number or is outside the Int range, and the elvis operator
                // turns that null into a ConvertException. For example, "1024" gives
                // ConferenceTopicId(1024), while "1024a" or "3000000000" throws "contentId is not
                // Int".
                DiscoverConferenceContent(
                    id = ConferenceTopicId(
                        contentId.toIntOrNull()
                            ?: throw ConvertException.Discover.Content(contentType, "contentId is not Int: $contentId"),
                    ),
                    title = title,
                    publishedDateTime = startDatetime,
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = url,
                )
            }
            "community" -> {
                // Same numeric id check as conference. Only id, title, date, thumbnail and url are
                // carried over, so marked and both point fields are dropped.
                DiscoverCommunityContent(
                    id = CommunityTopicId(
                        contentId.toIntOrNull()
                            ?: throw ConvertException.Discover.Content(contentType, "contentId is not Int: $contentId"),
                    ),
                    title = title,
                    publishedDateTime = startDatetime,
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = url,
                )
            }
            "clinical" -> {
                // Same numeric id check. No read or answered state is kept for this type.
                DiscoverClinicalNewsContent(
                    id = BraviRoArticleId(
                        contentId.toIntOrNull()
                            ?: throw ConvertException.Discover.Content(contentType, "contentId is not Int: $contentId"),
                    ),
                    title = title,
                    publishedDateTime = startDatetime,
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = url,
                )
            }
            "ixnenix" -> {
                // Numeric IxnenixContentId, built with the same toIntOrNull-or-throw step.
                DiscoverIxnenixContent(
                    id = IxnenixContentId(
                        contentId.toIntOrNull()
                            ?: throw ConvertException.Discover.Content(contentType, "contentId is not Int: $contentId"),
                    ),
                    title = title,
                    publishedDateTime = startDatetime,
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = url,
                )
            }
            "enquete" -> {
                // This is the only branch that reads answerPoint, and it wraps it as an M3Point
                // rather than an ActionPoint. A value of 0 or less gives a null m3Point, so 0
                // reads as "no reward" and not "0 points". Example: answerPoint 5 gives
                // M3Point(5), and 0 gives null.
                DiscoverEnqueteContent(
                    id = EnqueteCollectorId(contentId),
                    title = title,
                    publishedDateTime = startDatetime,
                    m3Point = Point.M3Point(answerPoint).takeIf { it.value > 0 },
                    hasAnswered = marked,
                    detailUrl = url,
                )
            }
            "hqmr" -> {
                // thumbnailLabel is required here, so a null label throws instead of showing an
                // empty label. Points come from actionPoint, and answerPoint is ignored. marked
                // means already read.
                DiscoverDorranexContent(
                    id = DorranexMessageBodyId(contentId),
                    title = title,
                    publishedDateTime = startDatetime,
                    actionPoint = Point.ActionPoint(actionPoint).takeIf { it.value > 0 },
                    thumbnailUrl = thumbnailUrl,
                    serviceLabel = thumbnailLabel
                        ?: throw ConvertException.Discover.Content(contentType, "thumbnailLabel is null"),
                    hasRead = marked,
                    detailUrl = url,
                )
            }
            "iryoishin" -> {
                // NewsArticleId is shared by "iryoishin", "iryonews", "kenshuusaizensen" and
                // "kisokoza". Only the domain class records which feed an item came from.
                DiscoverIryoIshinContent(
                    id = NewsArticleId(
                        contentId.toIntOrNull()
                            ?: throw ConvertException.Discover.Content(contentType, "contentId is not Int: $contentId"),
                    ),
                    title = title,
                    publishedDateTime = startDatetime,
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = url,
                )
            }
            "iryonews" -> {
                // Same NewsArticleId mapping as "iryoishin". Only the class differs.
                DiscoverIryoNewsContent(
                    id = NewsArticleId(
                        contentId.toIntOrNull()
                            ?: throw ConvertException.Discover.Content(contentType, "contentId is not Int: $contentId"),
                    ),
                    title = title,
                    publishedDateTime = startDatetime,
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = url,
                )
            }
            "members_media" -> {
                // The key must be exactly "members_media", underscore included. It builds
                // DiscoverElvaRexContent with a numeric ElvaRexArticleId.
                DiscoverElvaRexContent(
                    id = ElvaRexArticleId(
                        contentId.toIntOrNull()
                            ?: throw ConvertException.Discover.Content(contentType, "contentId is not Int: $contentId"),
                    ),
                    title = title,
                    publishedDateTime = startDatetime,
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = url,
                )
            }
            "journal" -> {
                // "journal" reuses BraviRoArticleId, which is the same id type as
                // "clinical".
                DiscoverJournalContent(
                    id = BraviRoArticleId(
                        contentId.toIntOrNull()
                            ?: throw ConvertException.Discover.Content(contentType, "contentId is not Int: $contentId"),
                    ),
                    title = title,
                    publishedDateTime = startDatetime,
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = url,
                )
            }
            "kenshuusaizensen" -> {
                // Numeric NewsArticleId. Only the class separates this from the other news keys.
                DiscoverKenshuuSaizensenContent(
                    id = NewsArticleId(
                        contentId.toIntOrNull()
                            ?: throw ConvertException.Discover.Content(contentType, "contentId is not Int: $contentId"),
                    ),
                    title = title,
                    publishedDateTime = startDatetime,
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = url,
                )
            }
            "kisokoza" -> {
                // The "kisokoza" key yields DiscoverLocalNewsContent with a numeric NewsArticleId.
                DiscoverLocalNewsContent(
                    id = NewsArticleId(
                        contentId.toIntOrNull()
                            ?: throw ConvertException.Discover.Content(contentType, "contentId is not Int: $contentId"),
                    ),
                    title = title,
                    publishedDateTime = startDatetime,
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = url,
                )
            }
            "lifestyle" -> {
                // Numeric LifestyleArticleId with the usual parse-or-throw step.
                DiscoverLifestyleContent(
                    id = LifestyleArticleId(
                        contentId.toIntOrNull()
                            ?: throw ConvertException.Discover.Content(contentType, "contentId is not Int: $contentId"),
                    ),
                    title = title,
                    publishedDateTime = startDatetime,
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = url,
                )
            }
            "lounge" -> {
                // contentId is wrapped as a string with no numeric check, so an id such as "abc"
                // is accepted. Only lounge, elravel, trivia, enquete, hqmr, mymr and opma skip the
                // toIntOrNull step.
                DiscoverLoungeContent(
                    id = LoungeTopicId(contentId),
                    title = title,
                    publishedDateTime = startDatetime,
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = url,
                )
            }
            "m3tv" -> {
                // Numeric M3TvContentId. No point or watched state is carried over.
                DiscoverM3TvContent(
                    id = M3TvContentId(
                        contentId.toIntOrNull()
                            ?: throw ConvertException.Discover.Content(contentType, "contentId is not Int: $contentId"),
                    ),
                    title = title,
                    publishedDateTime = startDatetime,
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = url,
                )
            }
            "elravel" -> {
                // String ElraVelArticleId, passed through unchanged.
                DiscoverElraVelContent(
                    id = ElraVelArticleId(contentId),
                    title = title,
                    publishedDateTime = startDatetime,
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = url,
                )
            }
            "mymr" -> {
                // This branch maps the same way as "hqmr" and also uses DorranexMessageBodyId. Only
                // the resulting content class tells the two apart.
                DiscoverMyDorranexContent(
                    id = DorranexMessageBodyId(contentId),
                    title = title,
                    publishedDateTime = startDatetime,
                    actionPoint = Point.ActionPoint(actionPoint).takeIf { it.value > 0 },
                    thumbnailUrl = thumbnailUrl,
                    serviceLabel = thumbnailLabel
                        ?: throw ConvertException.Discover.Content(contentType, "thumbnailLabel is null"),
                    hasRead = marked,
                    detailUrl = url,
                )
            }
            "opd" -> {
                // Fills an ItemBadge rather than a Discover-named class, so ItemBadge must itself
                // be a DiscoverContent. Fields are renamed on the way: title becomes name,
                // actionPoint becomes getPoint (null when 0 or less), and thumbnailLabel becomes
                // validUntil, which is required and throws when null. marked is inverted. For
                // example, marked = true gives notAnsweredYet = false, and actionPoint 0 gives
                // getPoint null.
                ItemBadge(
                    id = OnePointDetailEDetailId(
                        contentId.toIntOrNull()
                            ?: throw ConvertException.Discover.Content(contentType, "contentId is not Int: $contentId"),
                    ),
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = url,
                    getPoint = Point.ActionPoint(actionPoint).takeIf { it.value > 0 },
                    name = title,
                    validUntil = thumbnailLabel
                        ?: throw ConvertException.Discover.Content(contentType, "thumbnailLabel is null"),
                    publishedDateTime = startDatetime,
                    notAnsweredYet = !marked,
                )
            }
            "opma" -> {
                // Same point and read handling as the Dorranex branches. There is no serviceLabel,
                // though, so a null thumbnailLabel is allowed here and does not throw.
                DiscoverObrivioContent(
                    id = ObrivioMessageBodyId(contentId),
                    title = title,
                    publishedDateTime = startDatetime,
                    actionPoint = Point.ActionPoint(actionPoint).takeIf { it.value > 0 },
                    thumbnailUrl = thumbnailUrl,
                    hasRead = marked,
                    detailUrl = url,
                )
            }
            "quiz" -> {
                // Numeric QuizQuestionId. marked is not passed on, so answered state does not
                // carry over.
                DiscoverQuizContent(
                    id = QuizQuestionId(
                        contentId.toIntOrNull()
                            ?: throw ConvertException.Discover.Content(contentType, "contentId is not Int: $contentId"),
                    ),
                    title = title,
                    publishedDateTime = startDatetime,
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = url,
                )
            }
            "trivia" -> {
                // The string TriviaQuestionId is built from id, title, date and thumbnail only.
                DiscoverTriviaContent(
                    id = TriviaQuestionId(contentId),
                    title = title,
                    publishedDateTime = startDatetime,
                    thumbnailUrl = thumbnailUrl,
                )
            }
            "telvanor" -> {
                // Numeric TelvanorConferenceId with the same parse-or-throw step.
                DiscoverTelvanorContent(
                    id = TelvanorConferenceId(
                        contentId.toIntOrNull()
                            ?: throw ConvertException.Discover.Content(contentType, "contentId is not Int: $contentId"),
                    ),
                    title = title,
                    publishedDateTime = startDatetime,
                    thumbnailUrl = thumbnailUrl,
                    detailUrl = url,
                )
            }
            else -> {
                // The type is checked first, so an unknown type reports "Unknown content type"
                // even when contentId or thumbnailLabel would also have failed.
                throw ConvertException.Discover.Content(
                    contentType,
                    "Unknown content type: $contentType",
                )
            }
        }
    }
}
