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
   * Flattens the three triples, then the pair, as S1 through S11; transform receives the eleven
   * values, not the containers.
   */
  override suspend operator fun invoke(
    p1: Triple<S1, S2, S3>,
    p2: Triple<S4, S5, S6>,
    p3: Triple<S7, S8, S9>,
    p4: Pair<S10, S11>,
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
    p4.first,
    p4.second,
  )
}
