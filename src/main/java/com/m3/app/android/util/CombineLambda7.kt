/*
 * Adapts a six-argument suspend transform so that it accepts two triples, and returns the
 * transform's result unchanged.
 */
package com.m3.app.android.util

/** Unpacks two combined triples into the six arguments of [transform]. */
internal class CombineLambda7<
  S1,
  S2,
  S3,
  S4,
  S5,
  S6,
  T,
  >(
  private val transform: suspend (S1, S2, S3, S4, S5, S6) -> T,
) : suspend (
  Triple<S1, S2, S3>,
  Triple<S4, S5, S6>
) -> T {
  /**
   * firstTriple supplies S1 to S3 and secondTriple supplies S4 to S6.
   */
  override suspend operator fun invoke(
    firstTriple: Triple<S1, S2, S3>,
    secondTriple: Triple<S4, S5, S6>,
  ): T = transform(
    firstTriple.first,
    firstTriple.second,
    firstTriple.third,
    secondTriple.first,
    secondTriple.second,
    secondTriple.third,
  )
}
