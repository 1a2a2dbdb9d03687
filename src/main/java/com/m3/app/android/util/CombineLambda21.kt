package com.m3.app.android.util

/** Unpacks two combined triples and two values into the eight arguments of [transform]. */
internal class CombineLambda21<
  S1,
  S2,
  S3,
  S4,
  S5,
  S6,
  S7,
  S8,
  T,
  >(
  private val transform: suspend (S1, S2, S3, S4, S5, S6, S7, S8) -> T,
) : suspend (
  Triple<S1, S2, S3>,
  Triple<S4, S5, S6>,
  S7,
  S8
) -> T {
  /**
   * Flattens in order S1 to S8: both triples, then seventh and eighth last, unwrapped.
   */
  override suspend operator fun invoke(
    firstTriple: Triple<S1, S2, S3>,
    secondTriple: Triple<S4, S5, S6>,
    seventh: S7,
    eighth: S8,
  ): T = transform(
    firstTriple.first,
    firstTriple.second,
    firstTriple.third,
    secondTriple.first,
    secondTriple.second,
    secondTriple.third,
    seventh,
    eighth,
  )
}
