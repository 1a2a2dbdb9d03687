/*
 * Passes the generated CommunityCategoryJson serializer to IgnoreParsingErrorsListSerializer as
 * its element serializer.
 */
package app.community.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object CommunityCategoryJsonAdapter : IgnoreParsingErrorsListSerializer<CommunityCategoryJson>(
    CommunityCategoryJson.serializer()
)
