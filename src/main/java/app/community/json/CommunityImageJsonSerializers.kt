/*
 * Decodes lists of CommunityImageMetaJson through IgnoreParsingErrorsListSerializer, using the
 * generated element serializer.
 */
package app.community.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

object CommunityImageJsonSerializers : IgnoreParsingErrorsListSerializer<CommunityImageMetaJson>(CommunityImageMetaJson.serializer())
