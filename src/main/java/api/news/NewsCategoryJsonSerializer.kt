/*
 * Serializes NewsCategoryJson lists by giving the generated element serializer to
 * IgnoreParsingErrorsListSerializer.
 */
package api.news

import app.api.serializer.IgnoreParsingErrorsListSerializer

object NewsCategoryJsonSerializer : IgnoreParsingErrorsListSerializer<NewsCategoryJson>(NewsCategoryJson.serializer())
