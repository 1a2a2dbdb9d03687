package api.onepointdetail

import app.api.serializer.IgnoreParsingErrorsListSerializer

object OnePointDetailCategorySerializer : IgnoreParsingErrorsListSerializer<OnePointDetailCategoryJson>(
    OnePointDetailCategoryJson.serializer()
)
