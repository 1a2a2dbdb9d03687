/*
 * Provides a list serializer for DorranexCategoryJson built on IgnoreParsingErrorsListSerializer,
 * with instance as one shared object.
 */
package api.model.dorranex

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * DorranexCategoryJson のリスト用シリアライザー
 */
class DorranexCategoryJsonSerializerAdapter :
    IgnoreParsingErrorsListSerializer<DorranexCategoryJson>(DorranexCategoryJson.serializer()) {
    companion object {
        val instance = DorranexCategoryJsonSerializerAdapter()
    }
}
