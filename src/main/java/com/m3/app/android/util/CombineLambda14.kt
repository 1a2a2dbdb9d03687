package com.m3.app.android.util

/** Unpacks two combined triples and one value into the seven arguments of [transform]. */
internal class CombineLambda14<
  S1,
  S2,
  S3,
  S4,
  S5,
  S6,
  S7,
  T,
  >(
  private val transform: suspend (S1, S2, S3, S4, S5, S6, S7) -> T,
) : suspend (
  Triple<S1, S2, S3>,
  Triple<S4, S5, S6>,
  S7
) -> T {
  /**
   * Flattens in order S1 to S7: the first triple, then the second triple, then p3 last, unwrapped.
   */
  override suspend operator fun invoke(
    p1: Triple<S1, S2, S3>,
    p2: Triple<S4, S5, S6>,
    p3: S7,
  ): T = transform(
    p1.first,
    p1.second,
    p1.third,
    p2.first,
    p2.second,
    p2.third,
    p3,
  )
}
