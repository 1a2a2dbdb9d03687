package ixnenix.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * List serializer for categories, built from the generated IxnenixCategoryJson serializer.
 */
internal object IxnenixCategoryJsonListSerializer :
    IgnoreParsingErrorsListSerializer<IxnenixCategoryJson>(IxnenixCategoryJson.serializer())
