package app.telvanor.json

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import app.util.convert.toJavaUri
import app.mapper.TelvanorConferenceStatus
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.telvanor.model.TelvanorCategoryId
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceId
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceStatus
import com.m3.app.android.domain.telvanor.model.TelvanorDetailItem
import com.m3.app.android.domain.telvanor.model.TelvanorHqmr
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * Webconコンテンツレスポンス.
 *
 * @property id カンファレンスID
 * @property cppGroupId 加重平均CPグループID
 * @property vodStyle 画面数タイプ
 * @property longTitle 日本語名称(長)
 * @property bannerTitle 日本語名称(短)
 * @property lectureStartTime 開始時間
 * @property lectureEndTime 終了時間
 * @property lectureDateTimeText 時間
 * @property openStartTime 予約開始時間
 * @property openEndTime 予約終了時間
 * @property contentsProviderNameText 提供元(日本語名称)
 * @property speakerName スピーカー名
 * @property seminarStatus 番組ステータス
 * @property targetUserStatus ポイント付与有無
 * @property detailUrl 詳細URL
 * @property headShotImageUrl スピーカー画像URL
 */
@Serializable
data class TelvanorWebConferenceJson(
    val id: Int,
    val cppGroupId: Int,
    val vodStyle: String,
    val longTitle: String,
    val bannerTitle: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val lectureStartTime: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val lectureEndTime: ZonedDateTime,
    val lectureDateTimeText: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val openStartTime: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val openEndTime: ZonedDateTime,
    val contentsProviderNameText: String,
    val speakerName: String,
    val seminarStatus: String,
    val targetUserStatus: String,
    val completed: Boolean,
    val completedVod: Boolean,
    val acquirablePoints: Int,
    val spLiveViewable: Boolean,
    val spVodViewable: Boolean,
    val statusLabel: String? = null,
    val statusNotes: String? = null,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
    val enabledOneClickReservation: Boolean,
    val recommendedHqmr: TelvanorHqmrJson? = null,
    @Serializable(with = UriSerializer::class)
    val headShotImageUrl: Uri? = null,
    @Serializable(with = WebConferenceProgramJsonSerializer::class)
    val programs: List<TelvanorWebConferenceProgramJson>,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val firstLiveStartTime: ZonedDateTime? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val firstLiveEndTime: ZonedDateTime? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val secondLiveStartTime: ZonedDateTime? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val secondLiveEndTime: ZonedDateTime? = null,
    val opensInExternalBrowser: Boolean,
    val entryAllEnterable: Boolean,
) {
    /**
     * TelvanorListItem へ変換.
     *
     * @param categoryId カテゴリID
     */
    fun toDomainModel(categoryId: TelvanorCategoryId) = TelvanorListItem(
        conferenceId = TelvanorConferenceId(id),
        customizeAreaGroupId = CustomizeAreaGroupId(cppGroupId),
        thumbnailUrl = headShotImageUrl,
        title = longTitle,
        bannerTitle = bannerTitle,
        conferenceStatus = statusLabel?.let { TelvanorConferenceStatus.TelvanorConferenceStatus(it) },
        conferenceStatusDescription = statusNotes,
        broadcastBeginDate = lectureStartTime,
        broadcastEndDate = lectureEndTime,
        broadcastingDateText = lectureDateTimeText,
        providerName = contentsProviderNameText,
        speakerName = speakerName,
        acquirableActionPoint = acquirablePoints.takeUnless { it == 0 }?.let { Point.ActionPoint(it) },
        /* 1-Click予約はこのカテゴリでのみ有効 */
        showsOneClickEntryButton = enabledOneClickReservation && categoryId == TelvanorCategoryId.RECOMMEND_FOR_HCP,
        note = statusNotes,
        hqmr = recommendedHqmr?.let { TelvanorHqmr(it.companyName, it.mrName) },
        isEntered = false,
        isEntryAllAvailable = entryAllEnterable,
        detailItem = toDetailItem()
    )

    /**
     * 詳細画面表示用モデルに変換する.
     */
    fun toDetailItem() = TelvanorDetailItem(
        id = TelvanorConferenceId(id),
        title = longTitle,
        providerName = contentsProviderNameText,
        speakerName = speakerName,
        broadcastBeginDate = lectureStartTime,
        url = detailUrl.toJavaUri(),
    )
}
