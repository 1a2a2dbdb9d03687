/*
 * Passes the CommunityCommentJson serializer to IgnoreParsingErrorsListSerializer, which
 * CommunityCommentsAndNewsArticleJson uses for its comments.
 */
package app.community.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object CommunityCommentJsonAdapter : IgnoreParsingErrorsListSerializer<CommunityCommentJson>(
    CommunityCommentJson.serializer()
)
