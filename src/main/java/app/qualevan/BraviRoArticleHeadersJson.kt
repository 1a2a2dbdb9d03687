package app.qualevan

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wraps the header list under the single required key "articleHeaders". A header missing a
 * required field fails the whole list.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.braviro.BraviRoArticleHeadersJson")
data class BraviRoArticleHeadersJson(val articleHeaders: List<BraviRoArticleHeader>) {
    override fun toString(): String {
        val sb = StringBuilder("BraviRoArticleHeadersJson(articleHeaders=")
        sb.append(this.articleHeaders)
        sb.append(')')
        return sb.toString()
    }
}
