package app.obrivio.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * ObrivioCategoryJson のList用Serializer
 */
object CategoryJsonSerializerAdapter : IgnoreParsingErrorsListSerializer<ObrivioCategoryJson>(ObrivioCategoryJson.serializer())
