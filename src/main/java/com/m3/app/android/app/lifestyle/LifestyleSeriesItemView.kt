/*
 * Fills one row of a lifestyle series list. bind sets a two-digit index, the title and a formatted
 * publication date, then requests the thumbnail by article id. The thumbnail bytes are decoded on
 * the main thread into a rounded image. All lateinit views and lifestyleClient must be assigned
 * before bind runs, or the first access throws. A failed thumbnail request is ignored, so the
 * image view keeps whatever it showed before.
 */
package com.m3.app.android.app.lifestyle

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.m3.app.android.R
import com.m3.app.android.client.LifestyleClient
import com.m3.app.android.model.lifestyle.LifestyleArticleHeader
import com.m3.app.android.util.AutoDisposeUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import org.threeten.bp.format.DateTimeFormatter

/**
 * ライフスタイルのカテゴリもくじに表示するために表示するリストのアイテムの View
 */
class LifestyleSeriesItemView : LinearLayout {
    constructor(context: Context) : super(context)

    /**
     * アイテムをクリックしたときのリスナのセット
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The listener goes on the inner container rather than on this outer layout, so taps are
        // caught by container.
        container.setOnClickListener(listener)
    }

    internal lateinit var container: LinearLayout
    internal lateinit var indexView: TextView
    internal lateinit var titleView: TextView
    internal lateinit var publicationDateView: TextView
    internal lateinit var thumbnailView: ImageView
    /**
     * Supplies thumbnail bytes for an article id; setupThumbnailView asks it for a size of 150.
     */
    internal lateinit var lifestyleClient: LifestyleClient

    /**
     * Success callback of setupThumbnailView, run on the main thread; the corner radius comes from
     * the image_corner_radius dimension.
     */
    private fun setThumbnail(buffer: ByteArray) {
        val bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.size)
        val drawable = RoundedBitmapDrawableFactory.create(resources, bitmap)
        drawable.cornerRadius = resources.getDimension(R.dimen.image_corner_radius)
        thumbnailView.setImageDrawable(drawable)
    }

    /**
     * 記事のヘッダ情報をこの View にセットする
     */
    fun bind(articleHeader: LifestyleArticleHeader, index: Int) {
        // インデックスのセット
        indexView.text = String.format("%02d", index)
        // タイトルのセット
        titleView.text = articleHeader.title
        // 公開日のセット
        publicationDateView.text = articleHeader.publishedAt.format(DATE_FORMAT)
        // サムネイル画像
        setupThumbnailView(articleHeader.id)
    }

    /**
     * サムネイルの画像を取得し表示する
     */
    private fun setupThumbnailView(id: Int) {
        // サムネイル画像の取得
        lifestyleClient.getThumbnail(id, 150)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtils.disposeOnDestroy(context))
                .subscribe(Consumer(this::setThumbnail), Consumer<Throwable> { /* ignore error */ })
    }

    private companion object {
        /**
         * Four-digit year, two-digit month and day, then the short weekday name in full-width
         * parentheses, using the default locale.
         */
        private val DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy年MM月dd日（E）")
    }
}
