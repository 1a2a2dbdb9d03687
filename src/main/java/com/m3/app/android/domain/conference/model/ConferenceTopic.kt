/*
 * Models a conference topic by its id, optional theme pickup and article, title, total view count
 * and related diseases, serializable through java.io. Equality, hashing and toString are written
 * out by hand over all six fields, in the same form a data class would generate.
 */
package com.m3.app.android.domain.conference.model

import java.io.Serializable

class ConferenceTopic(
    val id: ConferenceTopicId,
    val themePickup: ConferenceThemePickup?,
    val title: String,
    val totalViewCount: Int,
    val diseases: List<ConferenceDisease>,
    val article: ConferenceArticle?,
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConferenceTopic) return false
        if (id != other.id) return false
        // Nullable fields compare with !=, so two nulls count as equal here.
        if (themePickup != other.themePickup) return false
        if (title != other.title) return false
        if (totalViewCount != other.totalViewCount) return false
        if (diseases != other.diseases) return false
        if (article != other.article) return false

        return true
    }
    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null pickup, or a null article below, adds 0 to the hash, which keeps hashing
        // consistent with equals.
        result = 31 * result + (themePickup?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + totalViewCount
        result = 31 * result + diseases.hashCode()
        result = 31 * result + (article?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        return "ConferenceTopic(id=$id, themePickup=$themePickup, title=$title, totalViewCount=$totalViewCount, diseases=$diseases, article=$article)"
    }
    companion object {
        private const val serialVersionUID: Long = -111
    }
}
