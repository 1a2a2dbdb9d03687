/*
 * Adapts a nine-argument suspend transform so that it accepts three triples instead, and returns
 * the transform's result unchanged.
 */
package com.m3.app.android.util

/** Unpacks three combined triples into the nine arguments of [transform]. */
internal class CombineLambda31<
  S1,
  S2,
  S3,
  S4,
  S5,
  S6,
  S7,
  S8,
  S9,
  T,
  >(
  private val transform: suspend (S1, S2, S3, S4, S5, S6, S7, S8, S9) -> T,
) : suspend (
  Triple<S1, S2, S3>,
  Triple<S4, S5, S6>,
  Triple<S7, S8, S9>
) -> T {
  /**
   * firstTriple supplies S1 to S3, secondTriple supplies S4 to S6, and thirdTriple supplies S7 to
   * S9, each read as first, second, third.
   */
  override suspend operator fun invoke(
    firstTriple: Triple<S1, S2, S3>,
    secondTriple: Triple<S4, S5, S6>,
    thirdTriple: Triple<S7, S8, S9>,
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
  )
}
