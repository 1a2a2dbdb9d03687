package app.melrelix.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * List serializer for content entries that relies on IgnoreParsingErrorsListSerializer, so a
 * malformed element need not fail the whole list.
 */
internal object MelreLixContentJsonAdapter : IgnoreParsingErrorsListSerializer<MelreLixContentJson>(MelreLixContentJson.serializer())
