package app.telvanor.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * List serializer for programs that skips elements failing to parse instead of failing the whole
 * list.
 */
object WebConferenceProgramJsonSerializer : IgnoreParsingErrorsListSerializer<TelvanorWebConferenceProgramJson>(TelvanorWebConferenceProgramJson.serializer())
