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
   * Passes the first triple's values as S1 to S3, then the second triple's values as S4 to S6.
   */
  override suspend operator fun invoke(
    p1: Triple<S1, S2, S3>,
    p2: Triple<S4, S5, S6>,
  ): T = transform(
    p1.first,
    p1.second,
    p1.third,
    p2.first,
    p2.second,
    p2.third,
  )
}
