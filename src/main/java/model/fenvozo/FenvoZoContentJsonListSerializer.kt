/*
 * Hands the generated FenvoZoContentJson serializer to IgnoreParsingErrorsListSerializer, which
 * then decodes each category's contents list.
 */
package model.fenvozo

import app.api.serializer.IgnoreParsingErrorsListSerializer

object FenvoZoContentJsonListSerializer: IgnoreParsingErrorsListSerializer<FenvoZoContentJson>(
    FenvoZoContentJson.serializer(),
)
