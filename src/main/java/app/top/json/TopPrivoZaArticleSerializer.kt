package app.top.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * Used for TopPrivoZaBookJson.articles, with elements decoded by
 * TopPrivoZaArticleJson.serializer().
 */
object TopPrivoZaArticleSerializer : IgnoreParsingErrorsListSerializer<TopPrivoZaArticleJson>(TopPrivoZaArticleJson.serializer())
