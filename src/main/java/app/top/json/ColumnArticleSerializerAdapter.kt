package app.top.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * TopPColumnArticleJson用のSerializer
 */
object ColumnArticleSerializerAdapter :
    IgnoreParsingErrorsListSerializer<TopPColumnArticleJson>(TopPColumnArticleJson.serializer())
