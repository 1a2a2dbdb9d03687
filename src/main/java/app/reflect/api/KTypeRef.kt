/*
 * Describes a type use by its annotations, its type arguments, an optional classifier and whether
 * it is marked nullable.
 */
package app.reflect.api

import kotlin.reflect.KClassifier
import kotlin.reflect.KTypeProjection

interface KTypeRef : Annotated {
  val arguments: List<KTypeProjection>

  val classifier: KClassifier?

  val isMarkedNullable: Boolean
}
