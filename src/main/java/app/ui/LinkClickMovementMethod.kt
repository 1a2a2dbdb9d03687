/*
 * Handles touches on linked text in a TextView. On press it selects the span under the finger. On
 * release, a URLSpan target is sent to onClickLink as a Uri, while any other clickable span runs
 * its own onClick. Touches that miss every clickable span clear the selection and fall back to
 * LinkMovementMethod, as do all actions other than down and up.
 */
package app.ui

import android.net.Uri
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

class LinkClickMovementMethod(
    private val onClickLink: (Uri) -> Unit,
) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_DOWN,
            -> {
                // Converts the touch point from view to layout coordinates by removing padding and
                // adding the scroll offset; for example, x 50 with left padding 16 and scrollX 0
                // gives 34.
                val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY

                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())

                // Returns the clickable spans at that character offset; when several match, only
                // the first is used.
                val link = buffer.getSpans(off, off, ClickableSpan::class.java)
                val clickableSpan = if (link.isEmpty()) {
                    null
                } else {
                    link.first()
                }
                if (clickableSpan != null) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            Selection.setSelection(
                                buffer,
                                buffer.getSpanStart(clickableSpan),
                                buffer.getSpanEnd(clickableSpan),
                            )
                        }
                        MotionEvent.ACTION_UP -> {
                            if (clickableSpan is URLSpan) {
                                val uri = android.net.Uri.parse(clickableSpan.url)
                                onClickLink(uri)
                            } else {
                                clickableSpan.onClick(widget)
                            }
                        }
                    }
                    // Returning true consumes the event, so the base class does not also handle a
                    // link touch.
                    true
                } else {
                    Selection.removeSelection(buffer)
                    super.onTouchEvent(widget, buffer, event)
                }
            }
            else -> {
                super.onTouchEvent(widget, buffer, event)
            }
        }
    }
}
