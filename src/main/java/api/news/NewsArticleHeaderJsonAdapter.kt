/*
 * Object form of the generic list serializer, specialized to news article headers.
 */
package api.news

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object NewsArticleHeaderJsonAdapter :
    IgnoreParsingErrorsListSerializer<NewsArticleHeaderJson>(
        NewsArticleHeaderJson.serializer(),
    )
