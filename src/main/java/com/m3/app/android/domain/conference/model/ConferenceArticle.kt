/*
 * Holds one conference article as an immutable value that can be passed through Java
 * serialization. Only title, message and the linked item id are publicly readable. The private id
 * still takes part in the generated equals, hashCode, toString and copy.
 */
package com.m3.app.android.domain.conference.model

import com.m3.app.android.domain.braviro.model.BraviRoItemId

import java.io.Serializable

/**
 * 臨床会議
 */
data class ConferenceArticle(
    /**
     * 臨床会議ID
     */
    private val id: ConferenceArticleId,

    /**
     * 臨床会議タイトル
     */
    val title: String?,

    /**
     * 臨床会議メッセージ
     */
    val message: String?,

    /**
     * 関連臨床ダイジェスト記事ID
     */
    val braviRoItemId: BraviRoItemId?,
) : Serializable {
    companion object {
        /**
         * A fixed UID keeps Java deserialization from depending on a compiler-computed version.
         */
        private const val serialVersionUID = -3753L
    }
}
