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
   * Flattens in order S1 to S7: the first triple, then the second triple, then seventh last, unwrapped.
   */
  override suspend operator fun invoke(
    firstTriple: Triple<S1, S2, S3>,
    secondTriple: Triple<S4, S5, S6>,
    seventh: S7,
  ): T = transform(
    firstTriple.first,
    firstTriple.second,
    firstTriple.third,
    secondTriple.first,
    secondTriple.second,
    secondTriple.third,
    seventh,
  )
}
