// TypeReference.asString is not public in the Kotlin runtime
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.about

import android.net.Uri
import app.list.ListItem
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

// Shared function object; [_arity] selects which body runs on [captured].
class DispatchLambda(
  @JvmField val _arity: Int,
  @JvmField val captured: Any?,
) : Function1<Any?, Any?> {
  /**
   * Each branch casts both the argument and [captured] to its own types, so a pairing the branch
   * does not expect fails with ClassCastException instead of returning a value.
   */
  override operator fun invoke(it: Any?): Any? {
    when (_arity) {
      0 -> {
        val uri = it as Uri
        val fragment = captured as LicensesFragment
        fragment.commonNavigator.openUri(fragment.requireContext(), uri)
        return Unit
      }
      1 -> {
        // A fixed marker for an element that is the collection itself keeps a self-containing
        // collection's toString from recursing forever.
        return if (it === captured) "(this Collection)" else it.toString()
      }
      2 -> {
        val projection = it as KTypeProjection
        captured as TypeReference
        val variance = projection.variance
        return when {
          // A null variance marks a star projection, so no type is read.
          variance == null -> "*"
          else -> {
            val type = projection.type as? TypeReference
            // TypeReference types are rendered by asString with primitives shown as wrapper names;
            // any other KType falls back to its toString.
            val typeName = type?.asString(convertPrimitiveToWrapper = true) ?: projection.type.toString()
            when (variance) {
              KVariance.INVARIANT -> typeName
              KVariance.IN -> "in $typeName"
              KVariance.OUT -> "out $typeName"
            }
          }
        }
      }
      3 -> {
        return (captured as kotlin.text.f_2).f(it as Int)
      }
      4 -> {
        val item = it as ListItem
        @Suppress("UNCHECKED_CAST")
        (captured as Ref.ObjectRef<ListItem>).element = item
        return Unit
      }
      5 -> {
        it as org.kodein.di.c_2.a_2
        @Suppress("UNCHECKED_CAST")
        val old = captured as nb.p_2<Any, Any>
        return nb.p_2(old.a, old.b, old.c, old.d, old.f, old.e)
      }
      6 -> {
        val (key, value) = it as Map.Entry<*, *>
        return Triple(first = key, second = value, third = captured)
      }
      7 -> {
        val (first) = it as Triple<*, *, *>
        // Matches triples whose first component equals [captured], the slot that branch 6 fills
        // with the map key.
        return first == captured
      }
      else -> {
        val name = it as String
        @Suppress("UNCHECKED_CAST")
        val list: ArrayList<String> = captured as ArrayList<String>
        list.add(name)
        return Unit
      }
    }
  }
}
