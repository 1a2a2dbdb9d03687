package app.text.segment

import java.text.BreakIterator

/**
 * Walks the boundaries of [segmenter] and skips those that touch whitespace in [text].
 */
class WhitespaceBoundaryFinder(
  val text: CharSequence,
  val segmenter: Segmenter,
) : BoundaryProvider {
  /**
   * Steps back boundary by boundary, preparing before each lookup, until one starts on a
   * non-whitespace char.
   */
  override fun previousStartBoundary(offset: Int): Int =
    generateSequence(
      seed = offset,
      nextFunction = {
        segmenter.prepare(it)
        segmenter.iterator.preceding(it)
          .takeIf { boundary -> boundary != BreakIterator.DONE }
      }
    )
      // the seed is the starting offset, not a boundary
      .drop(1)
      .find { !Character.isWhitespace(text[it]) } ?: BreakIterator.DONE

  /**
   * With boundaries 0,1,2,3 over "a b", nextStartBoundary(0) skips 1 (space) and returns 2.
   */
  override fun nextStartBoundary(offset: Int) =
    generateSequence(
      seed = offset,
      nextFunction = {
        segmenter.prepare(it)
        // a boundary at the end of the text cannot start a segment
        segmenter.iterator.following(it)
          .takeIf { boundary -> boundary != BreakIterator.DONE && boundary != text.length }
      }
    )
      .drop(1)
      .find { !Character.isWhitespace(text[it]) } ?: BreakIterator.DONE

  /**
   * End boundaries are judged by the char before them, not the char at them.
   */
  override fun nextEndBoundary(offset: Int) =
    generateSequence(
      seed = offset,
      nextFunction = {
        segmenter.prepare(it)
        segmenter.iterator.following(it)
          .takeIf { boundary -> boundary != BreakIterator.DONE }
      }
    )
      .drop(1)
      .find { !Character.isWhitespace(text[it - 1]) } ?: BreakIterator.DONE

  /**
   * Stops at the first boundary whose preceding char is not whitespace; DONE once none are left.
   */
  override fun previousEndBoundary(offset: Int): Int =
    generateSequence(
      seed = offset,
      nextFunction = {
        segmenter.prepare(it)
        // a boundary at the start of the text cannot end a segment
        segmenter.iterator.preceding(it)
          .takeIf { boundary -> boundary != BreakIterator.DONE && boundary != 0 }
      }
    )
      .drop(1)
      .find { !Character.isWhitespace(text[it - 1]) } ?: BreakIterator.DONE
}
