/*
 * Pairs PharmacistCommunityBoardThreadJson's generated serializer with
 * IgnoreParsingErrorsListSerializer, so thread list fields can name this class as their
 * serializer.
 */
package infra.api.pharmacistcommunity

import app.api.serializer.IgnoreParsingErrorsListSerializer
import kotlinx.serialization.KSerializer

class BoardThreadJsonListSerializer(elementSerializer: KSerializer<PharmacistCommunityBoardThreadJson>) :
    IgnoreParsingErrorsListSerializer<PharmacistCommunityBoardThreadJson>(elementSerializer) {
    companion object {
        @JvmField
        val instance = BoardThreadJsonListSerializer(PharmacistCommunityBoardThreadJson.serializer())
    }
}
