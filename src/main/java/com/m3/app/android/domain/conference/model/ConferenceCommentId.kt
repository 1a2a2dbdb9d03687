/*
 * Wraps an Int comment id in an inline value class, so it stays a distinct type at compile time.
 */
package com.m3.app.android.domain.conference.model

import java.io.Serializable

/**
 * 臨床会議コメントID
 */
@JvmInline
value class ConferenceCommentId(val value: Int) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
