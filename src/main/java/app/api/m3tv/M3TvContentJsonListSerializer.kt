/*
 * Binds IgnoreParsingErrorsListSerializer to the generated M3TvContentJson serializer for content
 * lists.
 */
package app.api.m3tv

import app.api.serializer.IgnoreParsingErrorsListSerializer

object M3TvContentJsonListSerializer :
  IgnoreParsingErrorsListSerializer<M3TvContentJson>(M3TvContentJson.serializer())
