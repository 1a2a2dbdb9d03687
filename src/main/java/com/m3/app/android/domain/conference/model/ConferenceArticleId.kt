/*
 * Wraps a conference article's Int id; kotlinx serialization writes only the bare Int.
 */
package com.m3.app.android.domain.conference.model

import kotlinx.serialization.Serializable

/**
 * 臨床会議ID
 */
@Serializable
@JvmInline
value class ConferenceArticleId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
