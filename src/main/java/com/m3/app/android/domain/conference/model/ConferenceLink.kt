/*
 * Pairs a title with a URI as a java.io.Serializable value, with hand-written value equality over
 * both fields.
 */
package com.m3.app.android.domain.conference.model

import java.io.Serializable
import java.net.URI

class ConferenceLink(
    val title: String,
    val url: URI,
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConferenceLink) return false
        if (title != other.title) return false
        if (url != other.url) return false
        return true
    }
    /**
     * Combines title then url with the multiplier 31, so links that are equal under equals hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }
    override fun toString(): String = "ConferenceLink(title=$title, url=$url)"
    companion object {
        /**
         * A fixed stream version, so Java serialization reads stored instances only while this
         * number stays unchanged.
         */
        private const val serialVersionUID: Long = -122
    }
}
