/*
 * Supplies character-cluster boundaries from a BreakIterator character instance to
 * CursorSegmentFinder, passing 0 to its constructor.
 */
package app.text.segment

import segmentation.CursorSegmentFinder

import java.text.BreakIterator

class CharacterSegmentFinder(sequence: CharSequence) : CursorSegmentFinder(0) {

  val iterator = BreakIterator
    .getCharacterInstance()
    .apply {
      setText(sequence.toString())
    }

  /**
   * preceding gives the last boundary before offset, or BreakIterator.DONE when none exists;
   * following mirrors this after offset.
   */
  override fun previous(offset: Int) =
    iterator.preceding(offset)

  override fun next(offset: Int) =
    iterator.following(offset)

}
