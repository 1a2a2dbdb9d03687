package app.cytevan.api

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * 交換所 賞品カテゴリJSONのパーサ
 */
object CyteVanPrizeCategoryJsonAdapter :
    IgnoreParsingErrorsListSerializer<CyteVanPrizeCategoryJson>(CyteVanPrizeCategoryJson.serializer())
