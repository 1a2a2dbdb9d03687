package valvaro

import kotlinx.serialization.KSerializer
import app.api.serializer.IgnoreParsingErrorsListSerializer

public class ValvaRoCategorySerializer(elementSerializer: KSerializer<ValvaRoCategory>) : IgnoreParsingErrorsListSerializer<ValvaRoCategory>(elementSerializer = elementSerializer) {
    public companion object {
        @JvmField
        public val INSTANCE: ValvaRoCategorySerializer = ValvaRoCategorySerializer(ValvaRoCategory.serializer())
    }
}
