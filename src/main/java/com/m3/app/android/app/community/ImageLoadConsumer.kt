/*
 * Receives a decoded thumbnail for one comment image and places it at its index in the item's
 * image strip, with a click listener that reports the comment and index.
 */
package com.m3.app.android.app.community

import android.graphics.Bitmap
import android.view.View
import com.m3.app.android.model.community.Comment
import io.reactivex.functions.Consumer

internal class ImageLoadConsumer(
        private val item: VisibleCommentListItem,
        private val comment: Comment,
        private val index: Int,
        private val listener: CommentActionListener
) : Consumer<Bitmap> {
    override fun accept(bitmap: Bitmap) {
        // The strip's tag holds the comment last bound, so a reference check drops bitmaps that
        // arrive after the item was rebound to another comment.
        if (comment === item.horizontalPickImagesView.tag) {
            item.horizontalPickImagesView.setImage(
                    bitmap,
                    index,
                    ImageClickListener(listener, comment, index)
            )
        }
    }

    private class ImageClickListener(
            private val listener: CommentActionListener,
            private val comment: Comment,
            private val index: Int
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            listener.onImageClick(comment, index)
        }
    }
}
