/*
 * Builds the category list serializer by passing the generated M2PlusCategoryJson serializer to
 * IgnoreParsingErrorsListSerializer.
 */
package m2plus.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

object M2PlusCategoryJsonListSerializer :
    IgnoreParsingErrorsListSerializer<M2PlusCategoryJson>(M2PlusCategoryJson.serializer())
