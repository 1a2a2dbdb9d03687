/*
 * Applies text, size and link handling to a TextView each time it is invoked, serving as the
 * update step of an AndroidView. It sets the text and size, then adds web links. On API 28 and
 * later this uses Linkify; before that it uses LinkUtils.addLinks. Last, it always replaces the
 * movement method with a LinkClickMovementMethod that forwards link taps to onLinkClick.
 */
package app.ui

import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView
import linkify.LinkUtils
import text.TextSizes

internal class TextViewUpdater(
    private val text: String,
    private val textSizeSp: Long,
    private val onLinkClick: (Uri) -> Unit,
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.text = text
        textView.setTextSize(TextSizes.value(textSizeSp))

        if (Build.VERSION.SDK_INT >= 28) {
            Linkify.addLinks(textView, Linkify.WEB_URLS)
        } else {
            val spannableText = textView.text
            if (spannableText is Spannable) {
                if (LinkUtils.addLinks(spannableText)) {
                    if (textView.movementMethod !is LinkMovementMethod) {
                        if (textView.linksClickable) {
                            textView.movementMethod = LinkMovementMethod.getInstance()
                        }
                    }
                }
            } else {
                // Non-spannable text is copied into a SpannableString so links can be added, and
                // it is put back into the view only when addLinks reports that a link was found.
                val s = SpannableString.valueOf(spannableText)
                if (LinkUtils.addLinks(s)) {
                    if (textView.movementMethod !is LinkMovementMethod) {
                        if (textView.linksClickable) {
                            textView.movementMethod = LinkMovementMethod.getInstance()
                        }
                    }
                    textView.text = s
                }
            }
        }

        textView.movementMethod = LinkClickMovementMethod(onClickLink = onLinkClick)
    }
}
