/*
 * One shared list serializer built from the generated IxnenixContentJson serializer, used for both
 * category previews and the contents response.
 */
package ixnenix.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object IxnenixContentJsonListSerializer :
    IgnoreParsingErrorsListSerializer<IxnenixContentJson>(IxnenixContentJson.serializer())
