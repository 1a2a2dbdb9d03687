/*
 * Embeds a platform TextView in Compose and turns the web URLs in its text into links that report
 * clicks through a callback. The factory creates the view once. The update lambda is remembered
 * per text, size and callback. It resets the text and size, then adds URL spans: platform Linkify
 * on API 28 and above, and LinkifyCompat with manual span handling below that. Finally it installs
 * a LinkClickMovementMethod that forwards each clicked Uri to onClick.
 */
package com.m3.app.android.feature.common.view

import app.ui.LinkClickMovementMethod
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.util.LinkifyCompat

/**
 * Androd View の TextView を Androidx Compose の View 内に表示
 *
 * @param text 表示させたい文字列
 * @param fontSize テキストのフォントサイズ
 * @param modifier コンポーネントのModifier設定
 * @param onClick テキスト内のURLがクリックされた時のハンドリング処理
 */
@Composable
fun LinkifyText(
    text: String,
    fontSize: TextUnit,
    onClick: (Uri) -> Unit,
    modifier: Modifier = Modifier,
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            TextView(context)
        },
        update = remember(text, fontSize, onClick) {
            { textView: TextView ->
                textView.text = text
                // The raw number goes to TextView.setTextSize, which reads it in sp.
                textView.textSize = fontSize.value
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    Linkify.addLinks(textView, Linkify.WEB_URLS)
                } else {
                    // Below API 28 the text may not be Spannable. In that case a SpannableString
                    // copy receives the spans and is set back only when at least one URL was
                    // found.
                    val spannable = textView.text
                    if (spannable is Spannable) {
                        if (LinkifyCompat.addLinks(spannable, Linkify.WEB_URLS)) {
                            if (textView.movementMethod !is LinkMovementMethod) {
                                if (textView.linksClickable) {
                                    textView.movementMethod = LinkMovementMethod.getInstance()
                                }
                            }
                        }
                    } else {
                        val spannableString = SpannableString.valueOf(spannable)
                        if (LinkifyCompat.addLinks(spannableString, Linkify.WEB_URLS)) {
                            if (textView.movementMethod !is LinkMovementMethod) {
                                if (textView.linksClickable) {
                                    textView.movementMethod = LinkMovementMethod.getInstance()
                                }
                            }
                            textView.text = spannableString
                        }
                    }
                }
                // This is set last and unconditionally, so it replaces any LinkMovementMethod
                // chosen above. The remember keys rebuild this lambda when onClick changes, so the
                // latest callback is captured.
                textView.movementMethod = LinkClickMovementMethod {
                    onClick(it)
                }
            }
        },
    )
}
