/*
 * Binds IgnoreParsingErrorsListSerializer to CareerSectionJson and exposes one shared instance,
 * which CareerCategoryJson uses for its sections list.
 */
package career.model2

import app.api.serializer.IgnoreParsingErrorsListSerializer
import kotlinx.serialization.KSerializer

class CareerSectionSerializer(serializer: KSerializer<CareerSectionJson>) :
    IgnoreParsingErrorsListSerializer<CareerSectionJson>(serializer) {
    companion object {

        @JvmField
        val instance = CareerSectionSerializer(CareerSectionJson.serializer())
    }
}
