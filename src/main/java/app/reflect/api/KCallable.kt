/*
 * Describes a callable element by its name, parameters, return type, type parameters, visibility
 * and modifier flags, and invokes it either positionally or with a keyed argument map.
 */
package app.reflect.api

import kotlin.reflect.KVisibility

interface KCallable<out R : Any?> : Annotated {
  fun call(vararg args: Any?): R

  fun callBy(args: Map<Any, Any?>): R

  val name: String

  val parameters: List<Any>

  val returnType: KTypeRef

  val typeParameters: List<KTypeParameterRef>

  val visibility: KVisibility?

  val isAbstract: Boolean

  val isFinal: Boolean

  val isOpen: Boolean

  val isSuspend: Boolean
}
