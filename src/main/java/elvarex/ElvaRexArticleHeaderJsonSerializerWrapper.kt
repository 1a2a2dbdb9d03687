/*
 * Decodes a list of ElvaRexArticleHeaderJson through IgnoreParsingErrorsListSerializer.
 */
package elvarex

import app.api.serializer.IgnoreParsingErrorsListSerializer

object ElvaRexArticleHeaderJsonSerializerWrapper :
    IgnoreParsingErrorsListSerializer<ElvaRexArticleHeaderJson>(ElvaRexArticleHeaderJson.serializer())
