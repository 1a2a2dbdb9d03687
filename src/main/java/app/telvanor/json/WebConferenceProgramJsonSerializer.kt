/*
 * List serializer for program entries that builds on IgnoreParsingErrorsListSerializer, taking the
 * element serializer as its constructor argument.
 */
package app.telvanor.json

import app.api.serializer.IgnoreParsingErrorsListSerializer
import kotlinx.serialization.KSerializer

class WebConferenceProgramJsonSerializer(
    elementSerializer: KSerializer<TelvanorWebConferenceProgramJson>,
) : IgnoreParsingErrorsListSerializer<TelvanorWebConferenceProgramJson>(elementSerializer) {
    companion object {
        /**
         * Shared instance wired to the generated serializer of TelvanorWebConferenceProgramJson.
         */
        val INSTANCE = WebConferenceProgramJsonSerializer(TelvanorWebConferenceProgramJson.serializer())
    }
}
