/*
 * Describes each kind of browsed item as one case of a sealed, serializable type, so code that
 * handles an entry can match every case exhaustively. Each case holds either a web Uri or a typed
 * id or parameter, and some add display strings such as company or author names. Cases that differ
 * only by class still count as different kinds of item. Two values of the same case are equal when
 * all their fields are equal.
 */
package com.m3.app.android.domain.browsinghistory

import android.net.Uri
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.news.model.NewsDetailParameter
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
sealed interface BrowsingHistoryService {

    @Serializable
    data class NewsDetail(
        val parameter: NewsDetailParameter,
    ) : BrowsingHistoryService

    /**
     * Android's Uri has no serializer of its own, so every Uri field names UriSerializer. A new
     * Uri-based case needs the same annotation or the serialization plugin rejects it at compile
     * time.
     */
    @Serializable
    data class CyteVanDetail(@Serializable(with = UriSerializer::class) val uri: Uri) : BrowsingHistoryService

    @Serializable
    data class EnqueteDetail(@Serializable(with = UriSerializer::class) val uri: Uri) : BrowsingHistoryService

    @Serializable
    data class SelectDetail(@Serializable(with = UriSerializer::class) val uri: Uri) : BrowsingHistoryService

    @Serializable
    data class ChikenDetail(@Serializable(with = UriSerializer::class) val uri: Uri) : BrowsingHistoryService

    @Serializable
    data class ClinicDetail(@Serializable(with = UriSerializer::class) val uri: Uri) : BrowsingHistoryService

    @Serializable
    data class PharmacistCommunityDetail(@Serializable(with = UriSerializer::class) val uri: Uri) : BrowsingHistoryService

    /**
     * This is the only Uri-based case that also stores a string, so it needs both fields to
     * decode.
     */
    @Serializable
    data class ValreVexDetail(
        @Serializable(with = UriSerializer::class) val uri: Uri,
        val authorName: String,
    ) : BrowsingHistoryService

    @Serializable
    data class CommunityCommentList(val id: CommunityTopicId) : BrowsingHistoryService

    @Serializable
    data class ConferenceCommentList(val id: ConferenceTopicId) : BrowsingHistoryService

    /**
     * The serviceLabel field may be null, but its key is still required because it has no default
     * value. The same applies to mslName below.
     */
    @Serializable
    data class DorranexMessageDetail(
        val parameter: DorranexMessageDetailParameter,
        val companyName: String,
        val mrName: String,
        val serviceLabel: String?,
    ) : BrowsingHistoryService

    @Serializable
    data class ObrivioDetail(
        val parameter: ObrivioDetailParameter,
        val companyName: String,
        val mslName: String?,
    ) : BrowsingHistoryService

    @Serializable
    data class TelvanorDetail(
        val parameter: TelvanorDetailParameter,
        val providerName: String,
        val speakerName: String,
    ) : BrowsingHistoryService

    /**
     * The clientName field is stored next to the id, so the entry has a name to show without
     * fetching the item again.
     */
    @Serializable
    data class OnePointDetailDetail(
        val id: OnePointDetailEDetailId,
        val clientName: String,
    ) : BrowsingHistoryService

    @Serializable
    data class BraviRoDetail(
        val id: BraviRoItemId,
    ) : BrowsingHistoryService

    @Serializable
    data class LifestyleDetail(
        val id: LifestyleArticleId,
    ) : BrowsingHistoryService

    @Serializable
    data class ElraVelDetail(
        val id: ElraVelArticleId,
    ) : BrowsingHistoryService

    @Serializable
    data class MitaRoDetail(
        val id: MitaRoArticleId,
    ) : BrowsingHistoryService

    @Serializable
    data class ElvaRexDetail(
        val id: ElvaRexArticleId,
    ) : BrowsingHistoryService

    /**
     * This case wraps a writer id rather than an article id. A writer and an article therefore
     * stay separate cases even if their underlying values match.
     */
    @Serializable
    data class ElvaRexWriterDetail(
        val id: ElvaRexWriterId,
    ) : BrowsingHistoryService

}
