/*
 * A list serializer for TopPCareer1stContentJson items, extending
 * IgnoreParsingErrorsListSerializer with that class's generated element serializer.
 */
package app.top.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object TopPCareer1stContentListSerializer :
    IgnoreParsingErrorsListSerializer<TopPCareer1stContentJson>(
        elementSerializer = TopPCareer1stContentJson.serializer()
    )
