/*
 * Decodes topic lists through IgnoreParsingErrorsListSerializer, using
 * TopPCommunityTopicJson.serializer() per element.
 */
package app.top.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

object TopPCommunityTopicSerializer : IgnoreParsingErrorsListSerializer<TopPCommunityTopicJson>(TopPCommunityTopicJson.serializer())
