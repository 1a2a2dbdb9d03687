package infra.api.pharmacistcommunity

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * Same tolerant list handling as for threads, applied to categories.
 */
object CategoryJsonListSerializer : IgnoreParsingErrorsListSerializer<PharmacistCommunityCategoryJson>(PharmacistCommunityCategoryJson.serializer())
