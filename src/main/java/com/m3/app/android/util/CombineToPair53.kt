/*
 * Suspend function object that packs any two values, nulls included, into a Pair.
 */
package com.m3.app.android.util

internal object CombineToPair53 :
  suspend (Any?, Any?) -> Any? {
  override suspend fun invoke(first: Any?, second: Any?): Any? =
    Pair(first, second)
}
