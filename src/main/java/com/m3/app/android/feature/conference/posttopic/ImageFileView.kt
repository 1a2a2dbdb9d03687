/*
 * A custom view for one image attachment inflates a picture, its file name, an editable title and
 * a remove button into this layout. The imageFile property has no backing field. Reading it
 * rebuilds an ImageFile from the current text fields and the bitmap field, and writing it pushes a
 * model's values into the views. Callers attach click and title-change handlers through the setter
 * methods.
 */
package com.m3.app.android.feature.conference.posttopic

import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.image.ImageFile
import databinding.ImageFileBinding
import androidx.appcompat.app.AppCompatActivity

class ImageFileView(
    context: AppCompatActivity,
) : RelativeLayout(context, null, 0, 0) {

    val binding: ImageFileBinding

    init {
        binding = ImageFileBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var imageFile: ImageFile
        get() {
            return ImageFile(
                filename = binding.fileName.text.toString(),
                bitmap = bitmap,
                title = binding.titleEditText.text.toString(),
            )
        }
        set(value) {
            bitmap = value.bitmap
            binding.imageView.setImageBitmap(bitmap)
            binding.fileName.setText(value.filename)
            // setText fires afterTextChanged, so any title listener already added is called with
            // this title.
            binding.titleEditText.setText(value.title)
            // For example, an empty slot with a null bitmap hides the remove button.
            binding.removeButton.visibility = if (value.bitmap != null) VISIBLE else GONE
        }

    var bitmap: Bitmap? = null

    fun setOnDeleteButtonClickListener(listener: () -> Unit) {
        binding.removeButton.setOnClickListener(PostTopicClickListener(listener))
    }

    fun setOnImageViewClickListener(listener: View.OnClickListener) {
        binding.imageView.setOnClickListener(listener)
    }

    fun setOnImageTitleChangedListener(listener: (title: String) -> Unit) {
        binding.titleEditText.addTextChangedListener(TitleTextWatcher(listener))
    }

    class TitleTextWatcher(private val listener: (title: String) -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // A null Editable is passed on as the string "null".
            listener(s.toString())
        }
    }
}
