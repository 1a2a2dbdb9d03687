package app.top.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * TopPCareerPositionJson Serializer
 */
object PositionSerializerAdapter :
    IgnoreParsingErrorsListSerializer<TopPCareerPositionJson>(TopPCareerPositionJson.serializer())
