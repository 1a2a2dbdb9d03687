package app.view.images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.layout.binding.ImageCardBinding
import com.m3.app.android.feature.common.ext.loadImage

/**
 * 削除ボタン付きの画像用ビュー。
 */
class ImageItemView(
    context: Context,
) : FrameLayout(context, null, 0, 0) {
    /**
     * Inflation happens on first access to binding, not at construction. The default lazy mode
     * synchronizes, so inflation runs once. (The R8-merged DeferredAction's kind 1 did this
     * inflation; that class stays out of the build.)
     */
    @JvmField
    val bindingLazy: Lazy<Any?> =
        lazy { ImageCardBinding.inflate(LayoutInflater.from(context), this, true) }

    /**
     * The cast holds because the type-1 action always returns ImageCardBinding.
     */
    private val binding: ImageCardBinding
        get() = bindingLazy.value as ImageCardBinding

    /**
     * 画像を読み込み・表示する。
     */
    fun loadImage(uri: Uri) {
        // The lambda uses the URI string as the cache key, so the same URI reuses its cached
        // entry.
        binding.imageView.loadImage(uri) {
            uri.toString()
        }
    }

    /**
     * 表示中の画像の [Bitmap] を取得・設定する。
     */
    var imageBitmap: Bitmap?
        get() = binding.imageView.drawable?.let {
            // Only a BitmapDrawable yields a Bitmap. Any other drawable, or no drawable at all,
            // gives null.
            when (it) {
                is BitmapDrawable -> it.bitmap
                else -> null
            }
        }
        set(value) {
            binding.imageView.setImageBitmap(value)
        }

    /**
     * 画像表示用の [android.widget.ImageView] に対してレイアウトパラメータを設定する。
     */
    fun setImageViewLayoutParams(layoutParams: ViewGroup.LayoutParams) {
        binding.imageView.layoutParams = layoutParams
    }

    /**
     * 画像をタップした際の処理を設定する。
     */
    fun setOnClickImageListener(listener: OnClickListener?) {
        binding.imageView.setOnClickListener(listener)
    }

    /**
     * 削除ボタンをタップした際の処理を設定する。null の場合は削除ボタンを非表示にする。
     */
    fun setOnRemoveButtonClickListener(action: ((ImageItemView) -> Unit)?) {
        // The button is hidden whenever the action is null, so visibility always matches whether a
        // listener is set.
        binding.removeButton.isVisible = action != null

        if (action != null) {
            binding.removeButton.setOnClickListener { action(this) }
        } else {
            // The old listener is removed so a hidden button keeps no reference to the previous
            // action.
            binding.removeButton.setOnClickListener(null)
        }
    }
}
