/*
 * Supplies the generated CommunitySearchResultJson serializer as the element serializer for an
 * IgnoreParsingErrorsListSerializer list.
 */
package app.community.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

object CommentWithSearchHighlightsListSerializer :
    IgnoreParsingErrorsListSerializer<CommunitySearchResultJson>(CommunitySearchResultJson.serializer())
