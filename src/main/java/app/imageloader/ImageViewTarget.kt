/*
 * Shows Coil load results in an ImageView and keeps animated drawables in step with a lifecycle.
 * Each load callback swaps the view's drawable, and lifecycle start and stop flip a flag that
 * decides whether an Animatable drawable runs.
 */
package app.imageloader

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import coil3.Image
import coil3.asDrawable
import coil3.transition.TransitionTarget

internal class ImageViewTarget(
    override val view: ImageView,
) : ViewTarget<ImageView>, TransitionTarget, DefaultLifecycleObserver {

    /**
     * Changed only by the lifecycle callbacks, so it stays false until onStart(owner) runs and any
     * image set earlier stays stopped.
     */
    private var isStarted = false

    override val drawable: Drawable? get() = view.drawable

    override fun onStart(placeholder: Image?) = setImage(placeholder)

    override fun onError(error: Image?) = setImage(error)

    override fun onSuccess(result: Image) = setImage(result)

    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        updateAnimation()
    }

    /** Starts or stops the current [Animatable] drawable to match the lifecycle state. */
    private fun updateAnimation() {
        val drawable = view.drawable as? Animatable ?: return
        if (isStarted) {
            drawable.start()
        } else {
            drawable.stop()
        }
    }

    /**
     * Stops the outgoing animation before replacing it, then starts or stops the new drawable per
     * isStarted; a null image clears the view.
     */
    private fun setImage(image: Image?) {
        val drawable = image?.asDrawable(view.resources)
        (view.drawable as? Animatable)?.stop()
        view.setImageDrawable(drawable)

        updateAnimation()
    }

    /**
     * Equality and hash use only the view, so two targets wrapping one ImageView compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ImageViewTarget &&
            view == other.view
    }

    override fun hashCode() = view.hashCode()

    override fun toString() = "ImageViewTarget(view=$view)"
}
