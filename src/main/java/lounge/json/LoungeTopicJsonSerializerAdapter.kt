/*
 * Plugs the LoungeTopicJson serializer into IgnoreParsingErrorsListSerializer for reading lists of
 * topics.
 */
package lounge.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

object LoungeTopicJsonSerializerAdapter : IgnoreParsingErrorsListSerializer<LoungeTopicJson>(LoungeTopicJson.serializer())
