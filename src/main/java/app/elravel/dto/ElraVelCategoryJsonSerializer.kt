package app.elravel.dto

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * [ElraVelCategoryJson] のリスト用シリアライザー。
 */
internal object ElraVelCategoryJsonSerializer : IgnoreParsingErrorsListSerializer<ElraVelCategoryJson>(
    elementSerializer = ElraVelCategoryJson.serializer(),
)
