/*
 * Binds the topic serializer to the shared list serializer for topic arrays.
 */
package app.community.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object CommunityTopicJsonSerializer :
    IgnoreParsingErrorsListSerializer<CommunityTopicJson>(CommunityTopicJson.serializer())
