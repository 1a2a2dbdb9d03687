/*
 * Binds IgnoreParsingErrorsListSerializer to CareerContentJson and exposes one shared instance,
 * which CareerSectionJson uses for its contents list.
 */
package career.model2

import app.api.serializer.IgnoreParsingErrorsListSerializer
import kotlinx.serialization.KSerializer

class CareerContentSerializer(serializer: KSerializer<CareerContentJson>) :
    IgnoreParsingErrorsListSerializer<CareerContentJson>(serializer) {
    companion object {

        @JvmField
        val instance = CareerContentSerializer(CareerContentJson.serializer())
    }
}
