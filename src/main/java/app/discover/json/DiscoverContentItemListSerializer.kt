/*
 * Supplies the list serializer for discover content items, reusing the generated per-item
 * serializer.
 */
package app.discover.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

object DiscoverContentItemListSerializer :
    IgnoreParsingErrorsListSerializer<DiscoverContentJson>(DiscoverContentJson.serializer())
