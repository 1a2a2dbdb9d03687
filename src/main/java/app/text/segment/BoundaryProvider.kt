/*
 * Four offset-to-boundary queries that SegmentFinderFactory forwards to an Android SegmentFinder.
 */
package app.text.segment

interface BoundaryProvider {
  fun previousStartBoundary(offset: Int): Int

  fun nextStartBoundary(offset: Int): Int

  fun nextEndBoundary(offset: Int): Int

  fun previousEndBoundary(offset: Int): Int
}
