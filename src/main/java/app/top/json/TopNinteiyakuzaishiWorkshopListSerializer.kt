/*
 * A list serializer for workshops, built on IgnoreParsingErrorsListSerializer with the generated
 * TopNinteiyakuzaishiWorkshopJson serializer for each element.
 */
package app.top.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object TopNinteiyakuzaishiWorkshopListSerializer :
    IgnoreParsingErrorsListSerializer<TopNinteiyakuzaishiWorkshopJson>(
        elementSerializer = TopNinteiyakuzaishiWorkshopJson.serializer()
    )
