package com.m3.app.android.model.news

import com.google.common.base.Optional
import com.m3.app.android.model.CategoryItemWithId
import org.threeten.bp.ZonedDateTime

/**
 * ニュース記事
 *
 * @property id ID
 * @property title タイトル
 * @property body 本文
 * @property publishedAt 公開日時
 * @property publisher 出典文字列
 * @property url 記事URL
 * @property thumbnail サムネイル画像の有無
 * @property isIryoIshin 医療維新に該当するニュースならtrue
 * @property relatedArticleHeaders この記事に関連づく記事
 * @property topicId トピックID
 * @property summary 概要
 * @property articleCategories この記事に紐づくカテゴリ
 * @property articleImages この記事中のすべての画像
 */
data class NewsArticle(
    override val id: Int,
    override val title: String,
    val body: String,
    val publishedAt: ZonedDateTime,
    val publisher: String,
    val url: String,
    val thumbnail: Boolean,
    val isIryoIshin: Boolean,
    val relatedArticleHeaders: List<NewsArticleHeader>,
    val topicId: Optional<Int>,
    val summary: String,
    val articleCategories: List<ArticleCategory>,
    val articleImages: List<ArticleImage>
) : CategoryItemWithId {
    /**
     * The publisher is shown as the extra text for this item.
     */
    override val extraInfo get() = publisher
    /**
     * This is always present and equal to publishedAt, so sorting by update time follows
     * publication time.
     */
    override val updatedAt: Optional<ZonedDateTime> get() = Optional.of(publishedAt)
    /**
     * Only articles with a thumbnail count as enabled.
     */
    override val isEnabled get() = thumbnail

    /**
     * Changing this value makes streams that were serialized before the change fail to
     * deserialize.
     */
    companion object NewsArticleDefaults {
        private const val serialVersionUID = -1671153892L
    }
}
