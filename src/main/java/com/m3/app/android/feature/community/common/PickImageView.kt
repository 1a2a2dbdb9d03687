/*
 * Shows one picked image in a frame layout with an optional remove button. The inner layout is
 * inflated lazily and attached to this view, and every public method goes through that binding.
 * Callers either load an image from a URI or set a bitmap directly, and can read back the bitmap
 * being shown. Click and remove handlers are attached to the inner image view and remove button.
 */
package com.m3.app.android.feature.community.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import eg.ImageLoader
import gp.Logger2
import pg.PickImageBinding

class PickImageView : FrameLayout {

    // Attributes are not forwarded; the view is always created without XML styling.
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0,
    ) : super(context, null, defStyleAttr, defStyleRes)

    /**
     * Inflation happens once, on the first method call that reads currentBinding, not during
     * construction.
     */
    private val binding: Lazy<PickImageBinding> =
        lazy {
            PickImageBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            )
        }

    private val currentBinding: PickImageBinding by binding

    fun loadImage(uri: Uri) {
        ImageLoader.load(
            currentBinding.imageView,
            context,
            uri.toString(),
            {
                Logger2.w("Failed to load image: $uri")
                false
            }
        )
    }

    fun getImageBitmap(): Bitmap? {
        // Returns null when the image view has no drawable, or when its drawable is not a
        // BitmapDrawable.
        return (currentBinding.imageView.drawable as? BitmapDrawable)?.bitmap
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        currentBinding.imageView.setImageBitmap(bitmap)
    }

    fun setImageViewLayoutParams(layoutParams: ViewGroup.LayoutParams) {
        currentBinding.imageView.layoutParams = layoutParams
    }

    fun setOnClickImageListener(listener: OnClickListener?) {
        currentBinding.imageView.setOnClickListener(listener)
    }

    fun setOnRemoveButtonClickListener(listener: ((PickImageView) -> Unit)?) {
        // A null listener hides the button and clears its click handler. A non-null listener shows
        // the button, and each tap passes this view to the callback.
        currentBinding.removeButton.visibility = listener?.let { View.VISIBLE } ?: View.GONE
        listener?.let { onRemove ->
            currentBinding.removeButton.setOnClickListener { onRemove(this) }
        } ?: currentBinding.removeButton.setOnClickListener(null)
    }
}
