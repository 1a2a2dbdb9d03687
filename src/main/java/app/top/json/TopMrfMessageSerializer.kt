package app.top.json

import app.api.serializer.IgnoreParsingErrorsListSerializer
import kotlinx.serialization.KSerializer

/**
 * The list goes through IgnoreParsingErrorsListSerializer, whose name indicates that messages
 * failing to parse are skipped.
 */
internal class TopMrfMessageSerializer(messageSerializer: KSerializer<TopMrfMessageJson>) :
    IgnoreParsingErrorsListSerializer<TopMrfMessageJson>(messageSerializer) {
    companion object {
        val messageSerializer = TopMrfMessageSerializer(TopMrfMessageJson.serializer())
    }
}
