package app.privoza.json

import com.m3.app.android.domain.privoza.model.PrivoZaArticle
import com.m3.app.android.domain.privoza.model.PrivoZaArticleId
import com.m3.app.android.domain.privoza.model.PrivoZaBook
import com.m3.app.android.domain.privoza.model.PrivoZaBookId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.privoza.PrivoZaBookJson")
data class PrivoZaBookJson(
    val id: Int,
    val title: String,
    @Serializable(ArticleJsonListSerializer::class)
    val articles: List<PrivoZaArticleJson>,
) {
    /**
     * Maps the articles one to one and keeps their order, so an empty list yields a book with no
     * articles.
     */
    fun toDomain(): PrivoZaBook {
        return PrivoZaBook(
            id = PrivoZaBookId(id),
            title = title,
            articles = articles.map {
                PrivoZaArticle(
                    id = PrivoZaArticleId(it.id),
                    seriesTitle = it.seriesTitle,
                    articleTitle = it.articleTitle,
                    articleUrl = it.articleUrl,
                )
            },
        )
    }
}
