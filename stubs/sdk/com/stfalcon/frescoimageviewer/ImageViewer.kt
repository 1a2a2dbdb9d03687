// Stand-in for FrescoImageViewer (com.github.stfalcon:frescoimageviewer), the full-screen image
// viewer, which no registry here serves. Only the members the app calls: a Builder over the images'
// URIs with the start position, and show(), which opens a full-screen dialog on the image at the
// start position (loaded with Coil instead of Fresco's zoomable drawee, with no paging or zoom).
package com.stfalcon.frescoimageviewer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import coil.load

class ImageViewer private constructor(private val builder: Builder) {

    private var dialog: Dialog? = null

    /** Opens the viewer on the image at the builder's start position. */
    fun show() {
        val context = builder.context
        val imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            builder.images.getOrNull(builder.startPosition)?.let { load(it) }
        }
        dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
            setContentView(
                imageView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
            )
            // A tap closes the viewer, as the back key does.
            imageView.setOnClickListener { dismiss() }
            show()
        }
    }

    class Builder(internal val context: Context, internal val images: List<Uri>) {
        internal var startPosition = 0

        fun setStartPosition(position: Int): Builder = apply { startPosition = position }

        fun build(): ImageViewer = ImageViewer(this)

        fun show(): ImageViewer = build().also { it.show() }
    }
}
