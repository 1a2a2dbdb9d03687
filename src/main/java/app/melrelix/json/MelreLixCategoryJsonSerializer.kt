/*
 * Binds IgnoreParsingErrorsListSerializer to the generated MelreLixCategoryJson element serializer
 * as a single shared object.
 */
package app.melrelix.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

object MelreLixCategoryJsonSerializer :
    IgnoreParsingErrorsListSerializer<MelreLixCategoryJson>(MelreLixCategoryJson.serializer())
