package app.qualevan

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime

/**
 * テーゼ `BraviRoThesisJson`
 *
 * @property id テーゼID
 * @property title タイトル
 * @property bodyHtml 本文
 * @property publisher 出典
 * @property publishedAt 発行日時
 * @property type 種別
 * @property thumbnail サムネイル有無
 * @property url 記事URL
 * @property relatedArticleHeaders 関連記事見出し一覧
 * @property diseaseCategories 疾患カテゴリ一覧
 * @property conferenceTopicId 関連する学会トピックID
 * @property sourceUrl 出典URL
 * @property summary 要旨
 * @property articleCategories 領域カテゴリ一覧
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.braviro.BraviRoThesisJson")
data class BraviRoThesisJson(

    @SerialName("id")
    val id: Int,

    @SerialName("title")
    val title: String,

    @SerialName("bodyHtml")
    val bodyHtml: String,

    @SerialName("publisher")
    val publisher: String,

    @Serializable(with = ZonedDateTimeSerializer::class)
    @SerialName("publishedAt")
    val publishedAt: ZonedDateTime,

    @SerialName("type")
    val type: String,

    @SerialName("thumbnail")
    val thumbnail: Boolean,

    @Serializable(with = UriSerializer::class)
    @SerialName("url")
    val url: Uri,

    @SerialName("relatedArticleHeaders")
    val relatedArticleHeaders: List<BraviRoArticleHeader>,

    @SerialName("diseaseCategories")
    val diseaseCategories: List<BraviRoDiseaseCategoryJson>,

    @SerialName("conferenceTopicId")
    val conferenceTopicId: Int? = null,

    @Serializable(with = UriSerializer::class)
    @SerialName("sourceUrl")
    val sourceUrl: Uri,

    // Optional fields; omitted from the payload when null.
    @SerialName("summary")
    val summary: String? = null,

    @SerialName("articleCategories")
    val articleCategories: List<BraviRoArticleCategory>? = null,
)
