package com.m3.app.android.domain.community.model

import com.m3.app.android.domain.common.NicknameId
import java.io.Serializable
import java.time.ZonedDateTime

/**
 * コミュニティコメント
 *
 * @property id コメントID
 * @property number 投稿番号
 * @property title タイトル
 * @property message メッセージ本文
 * @property nicknameId ニックネームID
 * @property authorName 投稿者名
 * @property postedAt 投稿日時
 * @property images 画像メタデータ一覧
 * @property isBlocked ブロックフラグ
 * @property vote 投票情報
 * @property permission 権限情報
 * @property replySource 返信元情報
 */
data class CommunityComment(
    val id: CommunityCommentId,
    val number: CommunityPostNumber,
    val title: String,
    val message: String,
    val nicknameId: NicknameId,
    val authorName: String,
    val postedAt: ZonedDateTime?,
    val images: List<CommunityImageMeta>,
    val isBlocked: Boolean,
    val vote: CommunityCommentVote,
    val permission: CommunityCommentPermission,
    val replySource: ReplySource?
) : Serializable {

    /**
     * Fixing serialVersionUID keeps Java serialization of this class stable; any change stops
     * existing serialized data from being read.
     */
    companion object {
        private const val serialVersionUID = -96L
    }
}
