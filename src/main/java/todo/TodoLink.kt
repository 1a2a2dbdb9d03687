/*
 * Pairs a display text with a Uri and compares both by value.
 */
package todo

import android.net.Uri

class TodoLink(
    val text: String,
    val url: Uri,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TodoLink) return false
        return this.text == other.text &&
            this.url == other.url
    }

    /**
     * For example, a text hash of 97 and a url hash of 5 give 31*97+5 = 3012.
     */
    override fun hashCode() = 31 * text.hashCode() + url.hashCode()

    override fun toString() = "TodoLink(text=$text, url=$url)"
}
