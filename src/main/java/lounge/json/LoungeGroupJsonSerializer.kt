/*
 * Supplies the list serializer that LoungeGroupListJson.contents uses, built on
 * IgnoreParsingErrorsListSerializer.
 */
package lounge.json

import app.api.serializer.IgnoreParsingErrorsListSerializer
import kotlinx.serialization.KSerializer

class LoungeGroupJsonSerializer(
    elementSerializer: KSerializer<LoungeGroupJson>
) : IgnoreParsingErrorsListSerializer<LoungeGroupJson>(elementSerializer) {
    companion object {
        /**
         * A shared instance that decodes each element with LoungeGroupJson's generated serializer.
         */
        val INSTANCE = LoungeGroupJsonSerializer(LoungeGroupJson.serializer())
    }
}
