package com.m3.app.android.domain.community.model

/**
 * 返信元情報
 *
 * @property postNumber 返信元コメントの投稿番号
 * @property title 返信元コメントのタイトル
 */
data class ReplySource(
    val postNumber: CommunityPostNumber,
    val title: String,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
