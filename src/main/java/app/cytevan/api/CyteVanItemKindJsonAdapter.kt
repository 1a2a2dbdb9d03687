package app.cytevan.api

import app.api.serializer.IgnoreParsingErrorsListSerializer
import kotlinx.serialization.KSerializer

/**
 * Decodes lists of item kinds, dropping entries that fail to parse.
 */
internal class CyteVanItemKindJsonAdapter(
    serializer: KSerializer<CyteVanItemKindJson>
) : IgnoreParsingErrorsListSerializer<CyteVanItemKindJson>(serializer) {
    companion object {
        val instance: CyteVanItemKindJsonAdapter = CyteVanItemKindJsonAdapter(CyteVanItemKindJson.serializer())
    }
}
