package app.common

import android.view.View
import android.view.ViewGroup

import app.cache.MapCache
import app.stacktrace.StackTraceTrimmer
import app.store.MapStore
import app.time.Clock

import java.io.Closeable

/**
 * An empty string gives false. Any char with code 128 or above counts, whether or not it is a
 * letter.
 */
fun String.containsLetterOrNonAscii(): Boolean {
    for (char in this) {
        if (char.code >= 128 || char.isLetter()) return true
    }

    return false
}

/**
 * The first failure stays the one thrown, and a close error is only attached to it as suppressed.
 * With no cause, an exception from close propagates.
 */
inline fun Closeable?.closeFinally(cause: Throwable?) {
    when {
        this == null -> {}
        cause == null -> close()
        else ->
            try {
                close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
    }
}

fun View.findViewByIdRecursive(id: Int): View? {
    // Only the children are searched. This view's own id is never checked, and a non-group gives
    // null.
    if (this !is ViewGroup) return null

    val childCount = childCount

    // The first child, in index order, whose subtree holds the id wins. Later children are not
    // searched once a match is found.
    return (0 until childCount).fold(null as View?) { view, index ->
        view ?: getChildAt(index).findViewById(id)
    }
}

// Converts the value, read as an unsigned number, to a double.
fun Long.bitsToDouble(): Double {
    // Shifting with ushr keeps the sign bit as magnitude, so -1 gives (2^53 - 1) * 2048 + 2047,
    // about 1.8446744073709552E19.
    return (this ushr 11).toDouble() * 2048 + (this and 2047).toDouble()
}

// Maps a zero-based index to its one-based value; anything else gives 1.
fun Int.decodeValue3(): Int {
    for (element in intArrayOf(1, 2, 3)) {
        val index = element - 1
        if (element == 0) throw NullPointerException()
        if (index == this) return element
    }
    return 1
}

// Maps a zero-based index to its one-based value; anything else gives 1.
fun Int.decodeValue6(): Int {
    for (element in intArrayOf(1, 2, 3, 4, 5, 6)) {
        val index = element - 1
        if (element == 0) throw NullPointerException()
        if (index == this) return element
    }

    return 1
}

class CommonUtils : Clock, StackTraceTrimmer, MapStore, MapCache {

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    // Keeps the first and the last 512 frames of traces longer than 1024.
    override fun trimStackTrace(arr: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // Arrays of 1024 or fewer frames come back as the same instance, not a copy.
        if (arr.size <= 1024) return arr
        val newArr = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(arr, 0, newArr, 0, 512)
        // With 3000 frames, this copies indices 2488 to 2999 into slots 512 to 1023.
        System.arraycopy(arr, arr.size - 512, newArr, 512, 512)
        return newArr
    }

    /**
     * Stores nothing; getValues always returns null and clear has no effect.
     */
    override fun setValues(values: Map<*, *>?) {
    }

    override fun getValues(): Map<*, *>? {
        return null
    }

    override fun clear() {
    }

    companion object {
        /** The view bindings' lookup of a child view: AndroidX's ViewBindings.findChildViewById. */
        @JvmStatic
        fun <T : View> findViewByIdRecursive(id: Int, rootView: View): T? =
            androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
    }
}
