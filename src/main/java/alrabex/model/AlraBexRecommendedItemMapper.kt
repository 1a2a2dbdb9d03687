/*
 * Maps each recommended item variant to an ArticleRef that keeps its eop service and message
 * types; because the when covers a sealed type, adding a variant stops compilation until it gets a
 * branch here.
 */
package alrabex.model

import app.article.ArticleRef
import app.article.ArticleRefById
import app.article.ArticleRefByNumber
import app.dorranex.convert.toSharedSubject
import app.cytevan.detail.OnePointDetailId

fun AlraBexRecommendedItem.toDomainModel(): ArticleRef = when (this) {
    is AlraBexRecommendedDorranexItem -> {
        // Dorranex ids become a shared subject for an ID-based reference.
        val id = this.id.toSharedSubject()
        ArticleRefById(id, eopServiceType, eopMessageType)
    }
    is AlraBexRecommendedOnePointDetailItem -> {
        // The item's id is wrapped as a OnePointDetailId for a number-based reference.
        val onePointArticleId = OnePointDetailId(id)
        ArticleRefByNumber(onePointArticleId, eopServiceType, eopMessageType)
    }
}
