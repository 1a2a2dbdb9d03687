/*
 * Describes a class that serves as both classifier and declaration container; its name may be
 * null, and isInstance tests a value against it.
 */
package app.reflect.api

import kotlin.reflect.KClassifier
import kotlin.reflect.KDeclarationContainer

interface KClass<T : Any> : KDeclarationContainer, Annotated, KClassifier {
  val name: String?

  override fun hashCode(): Int

  fun isInstance(value: Any?): Boolean
}
