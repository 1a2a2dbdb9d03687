/*
 * Binds IgnoreParsingErrorsListSerializer to the generated M3TvCategoryJson serializer for
 * category lists.
 */
package app.api.m3tv

import app.api.serializer.IgnoreParsingErrorsListSerializer

object M3TvCategoryJsonListSerializer :
  IgnoreParsingErrorsListSerializer<M3TvCategoryJson>(M3TvCategoryJson.serializer())
