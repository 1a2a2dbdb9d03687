/*
 * Builds the content list serializer used by both M2PlusCategoryJson.contents and
 * M2PlusContentSearchJson.contents.
 */
package m2plus.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

object M2PlusContentJsonListSerializer :
    IgnoreParsingErrorsListSerializer<M2PlusContentJson>(M2PlusContentJson.serializer())
