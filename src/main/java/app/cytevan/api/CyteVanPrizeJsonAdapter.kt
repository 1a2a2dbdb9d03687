package app.cytevan.api

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * 交換所 賞品JSONのパーサ
 */
object CyteVanPrizeJsonAdapter :
    IgnoreParsingErrorsListSerializer<CyteVanPrizeJson>(CyteVanPrizeJson.serializer())
