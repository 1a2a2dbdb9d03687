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
   * Flattens in order S1 to S8: both triples, then p3 and p4 as the last two values, unwrapped.
   */
  override suspend operator fun invoke(
    p1: Triple<S1, S2, S3>,
    p2: Triple<S4, S5, S6>,
    p3: S7,
    p4: S8,
  ): T = transform(
    p1.first,
    p1.second,
    p1.third,
    p2.first,
    p2.second,
    p2.third,
    p3,
    p4,
  )
}
