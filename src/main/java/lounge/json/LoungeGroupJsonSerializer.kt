package lounge.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * A list serializer for groups, built on IgnoreParsingErrorsListSerializer. It is used as the
 * serializer for LoungeGroupListJson.contents.
 */
object LoungeGroupJsonSerializer : IgnoreParsingErrorsListSerializer<LoungeGroupJson>(LoungeGroupJson.serializer())
