/*
 * Binds IgnoreParsingErrorsListSerializer to MitaRoCategoryJson elements for the categories field
 * of MitaRoCategoriesJson.
 */
package mitaro.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object MitaRoCategoryJsonListSerializer :
    IgnoreParsingErrorsListSerializer<MitaRoCategoryJson>(
        elementSerializer = MitaRoCategoryJson.serializer()
    )
