/*
 * Plugs the generated MitaRoArticleHeaderJson serializer into IgnoreParsingErrorsListSerializer.
 */
package mitaro.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

object MitaRoArticleHeaderJsonSerializer : IgnoreParsingErrorsListSerializer<MitaRoArticleHeaderJson>(
    MitaRoArticleHeaderJson.serializer()
)
