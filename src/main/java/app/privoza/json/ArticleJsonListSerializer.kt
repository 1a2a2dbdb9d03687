/*
 * Serializes article lists for PrivoZaBookJson.articles, using IgnoreParsingErrorsListSerializer
 * with the generated element serializer.
 */
package app.privoza.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

object ArticleJsonListSerializer : IgnoreParsingErrorsListSerializer<PrivoZaArticleJson>(
    PrivoZaArticleJson.serializer(),
)
