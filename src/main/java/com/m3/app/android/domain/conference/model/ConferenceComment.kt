/*
 * Carries one posted conference comment as an immutable Serializable value. It bundles the
 * comment's content and posting time with its image and link lists, a helpful count, and a
 * ConferenceCommentPermission that decides which actions are allowed on it.
 */
package com.m3.app.android.domain.conference.model

import java.io.Serializable
import java.time.ZonedDateTime

/**
 * 臨床会議コメントデータ
 */
data class ConferenceComment(
    /**
     * コメントID
     */
    val id: ConferenceCommentId,

    /**
     * コメントNo
     */
    val number: Int,

    /**
     * タイトル
     */
    val title: String,

    /**
     * 本文
     */
    val message: String,

    /**
     * ユーザ名
     */
    val authorName: String,

    /**
     * 投稿日時
     */
    val postedAt: ZonedDateTime,

    /**
     * 画像リスト
     */
    val imageIds: List<ConferenceImageId>,

    /**
     * URLリスト
     */
    val links: List<ConferenceLink>,

    /**
     * 「参考になった」数
     */
    val helpfulCount: Int,

    /**
     * アクセス権限
     */
    val permission: ConferenceCommentPermission,
) : Serializable {
    /**
     * Java serialization also writes every nested field, so the list objects passed in and their
     * elements must themselves be serializable.
     */
    companion object {
        private const val serialVersionUID = -62L
    }
}
