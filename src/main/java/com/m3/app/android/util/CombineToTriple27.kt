/*
 * Returns a new Triple of its three arguments in order, typed as Any?.
 */
package com.m3.app.android.util

internal object CombineToTriple27 :
  suspend (Any?, Any?, Any?) -> Any? {
  override suspend fun invoke(first: Any?, second: Any?, third: Any?): Any? =
    Triple(first, second, third)
}
