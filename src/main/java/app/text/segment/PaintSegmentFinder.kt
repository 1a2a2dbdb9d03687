/*
 * Answers previous and next queries by delegating to PrecedingCursor and FollowingCursor, passing
 * the paint, the text and text.length as the end.
 */
package app.text.segment

import segmentation.CursorSegmentFinder
import textcursor.FollowingCursor
import textcursor.PrecedingCursor

import android.text.TextPaint

class PaintSegmentFinder(
  val text: CharSequence,
  val paint: TextPaint,
) : CursorSegmentFinder(0) {
  override fun previous(i: Int) =
    PrecedingCursor.find(paint, text, text.length, i)

  override fun next(i: Int) =
    FollowingCursor.find(paint, text, text.length, i)
}
