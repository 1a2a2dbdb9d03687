/*
 * Groups the action flags carried by each ConferenceComment, one flag each for marking helpful,
 * marking inappropriate, reporting, replying and deleting, so callers can check a flag before
 * offering that action.
 */
package com.m3.app.android.domain.conference.model

import java.io.Serializable

/**
 * アクセス制御
 */
data class ConferenceCommentPermission(
    /**
     * 「参考になった」許可
     */
    val allowsToHelpful: Boolean,

    /**
     * 「不適切」許可
     */
    val allowsToInappropriate: Boolean,

    /**
     * 「違反報告」許可
     * */
    val allowsToComplainReport: Boolean,

    /**
     * 「返信」許可
     */
    val allowsToReply: Boolean,

    /**
     * 「消去」許可
     */
    val allowsToDelete: Boolean
) : Serializable {
    companion object {
        private const val serialVersionUID = -124L
    }
}
