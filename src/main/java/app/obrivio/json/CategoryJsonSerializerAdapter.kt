package app.obrivio.json

import app.api.serializer.IgnoreParsingErrorsListSerializer
import kotlinx.serialization.KSerializer

/**
 * ObrivioCategoryJson のList用Serializer
 */
class CategoryJsonSerializerAdapter(elementSerializer: KSerializer<ObrivioCategoryJson>) :
    IgnoreParsingErrorsListSerializer<ObrivioCategoryJson>(elementSerializer) {
    /**
     * Holds a ready-made adapter for code that needs a serializer instance.
     */
    companion object {
        /**
         * Shared instance built with the generated ObrivioCategoryJson serializer as the element
         * serializer, so callers need not construct the adapter.
         */
        val instance = CategoryJsonSerializerAdapter(ObrivioCategoryJson.serializer())
    }
}
