/*
 * Offers one shared list serializer for content entries, built on
 * IgnoreParsingErrorsListSerializer with the generated entry serializer.
 */
package app.melrelix.json

import app.api.serializer.IgnoreParsingErrorsListSerializer
import kotlinx.serialization.KSerializer

internal class MelreLixContentJsonAdapter(
    elementSerializer: KSerializer<MelreLixContentJson>,
) : IgnoreParsingErrorsListSerializer<MelreLixContentJson>(elementSerializer) {
    companion object {
        val INSTANCE = MelreLixContentJsonAdapter(elementSerializer = MelreLixContentJson.serializer())
    }
}
