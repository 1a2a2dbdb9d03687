package segmentation

/**
 * Base of the segment finders that answer the boundary before and after an offset, as a
 * BreakIterator's preceding/following do (BreakIterator.DONE when there is none).
 */
abstract class CursorSegmentFinder(@Suppress("UNUSED_PARAMETER") variant: Int) {
    abstract fun previous(offset: Int): Int

    abstract fun next(offset: Int): Int
}
