package app.cytevan.api

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * 特典カテゴリグループのリスト用シリアライザ
 */
internal object PrizeCategoryGroupJsonSerializer : IgnoreParsingErrorsListSerializer<CyteVanPrizeCategoryGroupJson>(
    elementSerializer = CyteVanPrizeCategoryGroupJson.serializer(),
)
