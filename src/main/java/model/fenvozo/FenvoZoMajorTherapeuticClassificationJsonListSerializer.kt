/*
 * Hands the generated major-classification serializer to IgnoreParsingErrorsListSerializer, so
 * lists of major therapeutic classes are decoded through it.
 */
package model.fenvozo

import app.api.serializer.IgnoreParsingErrorsListSerializer

object FenvoZoMajorTherapeuticClassificationJsonListSerializer: IgnoreParsingErrorsListSerializer<FenvoZoMajorTherapeuticClassificationJson>(
    FenvoZoMajorTherapeuticClassificationJson.serializer()
)
