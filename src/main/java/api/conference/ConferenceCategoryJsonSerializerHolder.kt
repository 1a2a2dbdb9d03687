package api.conference

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * List serializer for [ConferenceCategoryJson] elements, used for the `categories` field.
 */
object ConferenceCategoryJsonSerializerHolder :
    IgnoreParsingErrorsListSerializer<ConferenceCategoryJson>(ConferenceCategoryJson.serializer())
