package app.community.json

import app.api.serializer.IgnoreParsingErrorsListSerializer
import kotlinx.serialization.KSerializer

/**
 * List serializer for CommunityImageMetaJson elements.
 */
class CommunityImageJsonSerializers(
    elementSerializer: KSerializer<CommunityImageMetaJson>
) : IgnoreParsingErrorsListSerializer<CommunityImageMetaJson>(elementSerializer) {
    /**
     * Shared instance built from the generated element serializer, reused rather than constructed
     * per call.
     */
    companion object {
        val instance = CommunityImageJsonSerializers(
            elementSerializer = CommunityImageMetaJson.serializer()
        )
    }
}
