/*
 * Pairs PharmacistCommunityCategoryJson's generated serializer with
 * IgnoreParsingErrorsListSerializer, so category list fields can name this class as their
 * serializer.
 */
package infra.api.pharmacistcommunity

import app.api.serializer.IgnoreParsingErrorsListSerializer
import kotlinx.serialization.KSerializer

class CategoryJsonListSerializer(elementSerializer: KSerializer<PharmacistCommunityCategoryJson>) :
    IgnoreParsingErrorsListSerializer<PharmacistCommunityCategoryJson>(elementSerializer) {
    companion object {
        @JvmField
        val instance = CategoryJsonListSerializer(PharmacistCommunityCategoryJson.serializer())
    }
}
