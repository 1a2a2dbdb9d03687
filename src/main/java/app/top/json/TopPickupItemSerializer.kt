package app.top.json

import app.api.serializer.IgnoreParsingErrorsListSerializer
import kotlinx.serialization.KSerializer

/**
 * Wraps the element serializer in IgnoreParsingErrorsListSerializer, which by its name skips
 * elements that fail to parse.
 */
internal class TopPickupItemSerializer(messageSerializer:  KSerializer<PremiumLpPreviewScreen>
): IgnoreParsingErrorsListSerializer<PremiumLpPreviewScreen>(messageSerializer) {
    companion object {
        val itemSerializer = TopPickupItemSerializer(PremiumLpPreviewScreen.serializer())
    }
}
