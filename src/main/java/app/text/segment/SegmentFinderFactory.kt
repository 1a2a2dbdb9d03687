/*
 * Adapts a BoundaryProvider into android.text.SegmentFinder, forwarding each of the four boundary
 * queries with the same offset and returning the provider's result unchanged. The wrapper class is
 * private, so callers see only the SegmentFinder type.
 */
package app.text.segment

import android.annotation.SuppressLint
import android.text.SegmentFinder

object SegmentFinderFactory {
  fun createFinder(provider: BoundaryProvider): SegmentFinder {
    return DelegatingSegmentFinder(provider)
  }

  private class DelegatingSegmentFinder(
    private val provider: BoundaryProvider,
  ) : SegmentFinder() {
    /**
     * SegmentFinder exists from API 34. This suppression silences lint's ClassVerificationFailure
     * check on these overrides of the platform class.
     */
    @SuppressLint("ClassVerificationFailure")
    override fun previousStartBoundary(offset: Int) =
      provider.previousStartBoundary(offset)

    @SuppressLint("ClassVerificationFailure")
    override fun nextEndBoundary(offset: Int) =
      provider.nextEndBoundary(offset)

    @SuppressLint("ClassVerificationFailure")
    override fun nextStartBoundary(offset: Int) =
      provider.nextStartBoundary(offset)

    @SuppressLint("ClassVerificationFailure")
    override fun previousEndBoundary(offset: Int) =
      provider.previousEndBoundary(offset)
  }
}
