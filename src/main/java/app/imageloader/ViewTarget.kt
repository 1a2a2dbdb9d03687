package app.imageloader

import android.view.View

/**
 * An [ImageTarget] that manages a [View].
 */
interface ViewTarget<out T : View> : ImageTarget {

    /** The view to be managed by this [ImageTarget]. */
    val view: T
}
