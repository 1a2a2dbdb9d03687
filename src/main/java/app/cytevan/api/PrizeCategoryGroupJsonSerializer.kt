package app.cytevan.api

import app.api.serializer.IgnoreParsingErrorsListSerializer
import kotlinx.serialization.KSerializer

/**
 * 特典カテゴリグループのリスト用シリアライザ
 */
internal class PrizeCategoryGroupJsonSerializer(
    serializer: KSerializer<CyteVanPrizeCategoryGroupJson>,
) : IgnoreParsingErrorsListSerializer<CyteVanPrizeCategoryGroupJson>(
    elementSerializer = serializer,
) {
    companion object {
        /**
         * Shared instance for lists of groups. It builds on IgnoreParsingErrorsListSerializer,
         * wrapping the generated group serializer.
         */
        val INSTANCE = PrizeCategoryGroupJsonSerializer(
            serializer = CyteVanPrizeCategoryGroupJson.serializer(),
        )
    }
}
