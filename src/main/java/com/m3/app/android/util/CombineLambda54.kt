/*
 * Adapts an eleven-argument suspend transform so that it accepts three triples followed by a pair,
 * calling it once per invocation and returning its result unchanged.
 */
package com.m3.app.android.util

/** Unpacks three combined triples and a pair into the eleven arguments of [transform]. */
internal class CombineLambda54<
  S1,
  S2,
  S3,
  S4,
  S5,
  S6,
  S7,
  S8,
  S9,
  S10,
  S11,
  T,
  >(
  private val transform: suspend (S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11) -> T,
) : suspend (
  Triple<S1, S2, S3>,
  Triple<S4, S5, S6>,
  Triple<S7, S8, S9>,
  Pair<S10, S11>
) -> T {
  /**
   * Each triple fills three consecutive slots, giving S1 to S9 in order, and the pair's first and
   * second become S10 and S11.
   */
  override suspend operator fun invoke(
    firstTriple: Triple<S1, S2, S3>,
    secondTriple: Triple<S4, S5, S6>,
    thirdTriple: Triple<S7, S8, S9>,
    lastPair: Pair<S10, S11>,
  ): T = transform(
    firstTriple.first,
    firstTriple.second,
    firstTriple.third,
    secondTriple.first,
    secondTriple.second,
    secondTriple.third,
    thirdTriple.first,
    thirdTriple.second,
    thirdTriple.third,
    lastPair.first,
    lastPair.second,
  )
}
