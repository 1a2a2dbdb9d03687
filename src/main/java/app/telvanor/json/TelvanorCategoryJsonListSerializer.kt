package app.telvanor.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * The base type is named for ignoring parsing errors in list items, and it is bound to the
 * TelvanorCategoryJson element serializer.
 */
public object TelvanorCategoryJsonListSerializer :
    IgnoreParsingErrorsListSerializer<TelvanorCategoryJson>(
        elementSerializer = TelvanorCategoryJson.serializer(),
    )
