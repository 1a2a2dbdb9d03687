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
   * Flattens the three triples in order, so argument n of transform is element n of their
   * concatenation.
   */
  override suspend operator fun invoke(
    p1: Triple<S1, S2, S3>,
    p2: Triple<S4, S5, S6>,
    p3: Triple<S7, S8, S9>,
  ): T = transform(
    p1.first,
    p1.second,
    p1.third,
    p2.first,
    p2.second,
    p2.third,
    p3.first,
    p3.second,
    p3.third,
  )
}
