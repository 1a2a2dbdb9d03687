/*
 * Wraps one destination Uri; equality, hash and text form all come from that Uri alone.
 */
package todo

import android.net.Uri

class TodoCompletionItem(
    val destinationUrl: Uri,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TodoCompletionItem) return false
        return this.destinationUrl == other.destinationUrl
    }

    override fun hashCode() = destinationUrl.hashCode()

    override fun toString() = "TodoCompletionItem(destinationUrl=$destinationUrl)"
}
