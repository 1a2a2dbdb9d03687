/*
 * Wraps the generated article serializer in IgnoreParsingErrorsListSerializer to read lists of
 * articles.
 */
package app.elravel.dto

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object ElraVelArticleJsonSerializerHolder : IgnoreParsingErrorsListSerializer<ElraVelArticleJson>(ElraVelArticleJson.serializer())
