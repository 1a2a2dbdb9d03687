/*
 * Sealed model of two kinds of entries keyed by an article id; Series and Feature share id, title,
 * optional thumbnail and date, and publisher, and only Series carries an unread flag.
 */
package app.descriptor

import android.net.Uri
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import java.time.ZonedDateTime

sealed interface ElvaRexItem {
    val id: ElvaRexArticleId

    data class Series(
        override val id: ElvaRexArticleId,
        val title: String,
        val thumbnailUrl: Uri?,
        val publishedAt: ZonedDateTime?,
        val publisher: String,
        val isUnread: Boolean,
    ) : ElvaRexItem

    data class Feature(
        override val id: ElvaRexArticleId,
        val title: String,
        val thumbnailUrl: Uri?,
        val publishedAt: ZonedDateTime?,
        val publisher: String,
    ) : ElvaRexItem
}
