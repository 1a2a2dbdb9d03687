package infra.api.pharmacistcommunity

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * List serializer for threads whose name says entries that fail to parse are dropped instead of
 * failing the whole list.
 */
object BoardThreadJsonListSerializer : IgnoreParsingErrorsListSerializer<PharmacistCommunityBoardThreadJson>(PharmacistCommunityBoardThreadJson.serializer())
