/*
 * Hands the generated FenvoZoCategoryJson serializer to IgnoreParsingErrorsListSerializer, which
 * then decodes lists of categories.
 */
package model.fenvozo

import app.api.serializer.IgnoreParsingErrorsListSerializer

object FenvoZoCategoryJsonListSerializer: IgnoreParsingErrorsListSerializer<FenvoZoCategoryJson>(
    FenvoZoCategoryJson.serializer()
)
