package com.m3.app.android.util

/**
 * Packs three values, nulls included, into one Triple in argument order.
 */
internal object CombineToTriple50 :
  suspend (Any?, Any?, Any?) -> Any? {
  override suspend fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
    Triple(p1, p2, p3)
}
