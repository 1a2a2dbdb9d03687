/*
 * Shows the footer of an article detail: publisher details, a list of related articles capped at
 * five visible rows with a read-more button, and two custom areas. The layout is inflated lazily
 * on the first use of binding. bind can run repeatedly because it clears the item and custom
 * containers before filling them again. Click handling comes in as callbacks, wrapped in listener
 * objects.
 */
package com.m3.app.android.feature.members_media.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import ch.ElvaRexArticleFooterBinding
import com.m3.app.android.R
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.domain.elvarex.model.ElvaRexSeriesType
import com.m3.app.android.feature.common.view.customize_area.CustomizeAreaView
import dh.ElvaRexArticleItemView
import eg.loadImage
import gf.Article
import jg.FooterCustomArea
import nd.LambdaClickListener
import qc.ReadMoreClickListener

class ElvaRexArticleFooterView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(
    context,
    attributeSet,
    defStyleAttr,
    defStyleRes
) {
    companion object {
        // 表示するデフォルトのインデックス
        const val DEFAULT_INDEX = 0
    }

    // 初期表示するアイテムの最大数
    var maxVisibleItems = 0

    /**
     * Inflated on first access and added to this view by hand, since inflate is called with
     * attachToRoot false; later accesses reuse the same binding.
     */
    private val binding: ElvaRexArticleFooterBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.members_media_view_article_footer, this, false).also { v ->
            addView(v)
        }.let { v ->
            ElvaRexArticleFooterBinding.bind(v)
        }
    }

    fun bind(
        item: Article,
        customizeAreaView: CustomizeAreaView,
        footerCustomArea: FooterCustomArea,
        onReadMoreClick: () -> Unit,
        onClickFooter: () -> Unit,
        onClickItem: (Article, ElvaRexListItem.Article) -> Unit,
    ) {
        // 筆者アイコン
        binding.accountImageViewLarge.loadImage(binding.root.context, item.publisherImageUrl)

        binding.publisherContainer.setOnClickListener(LambdaClickListener(onClickFooter, 4))

        binding.publisherOccupationViewLarge.text = item.publisherOccupation
        binding.publisherProfile.text = item.publisherProfile
        binding.publisherViewLarge.text = item.publisherName

        // 各シリーズタイトルの文字列を設定
        val isSeries = item.articleType == ElvaRexSeriesType.Series
        val relatedTitleFormat = if (isSeries) {
            context.getString(R.string.members_media_format_series_title, item.seriesTitle)
        } else {
            context.getString(R.string.members_media_label_related_article_header)
        }

        binding.relatedTitleView.text = relatedTitleFormat

        // Related items are numbered downward from the list size, so three items get indices 3, 2
        // and 1.
        var index = item.relatedItems.size
        // The whole related block is hidden when there are no related items.
        binding.relatedContainer.visibility = if (index == 0) View.GONE else View.VISIBLE
        // Clearing first stops rows from a previous bind piling up; it also discards rows that the
        // earlier cap had hidden.
        binding.itemContainer.removeAllViews()
        item.relatedItems.forEach { relatedItem ->
            // アイテムを追加
            val itemView = ElvaRexArticleItemView(context).bind(
                item = relatedItem,
                index = index,
                seriesType = item.articleType,
                onClick = { onClickItem(item, relatedItem) },
            )
            --index // 次のindexに移動
            binding.itemContainer.addView(itemView.root)
        }
        // 最大表示数を変数に保存
        maxVisibleItems = DEFAULT_INDEX + 5
        // childCountが最大表示数以下の場合、「さらに表示する」ボタンを非表示
        if (binding.itemContainer.childCount <= maxVisibleItems) {
            // The button is hidden here and shown again when a later bind has more items.
            binding.readMoreButtonLayout.visibility = View.GONE
        } else {
            binding.readMoreButtonLayout.visibility = View.VISIBLE
        }
        // 最大表示数を超えるアイテムを非表示
        binding.itemContainer.children.forEachIndexed { i, v ->
            if (i >= maxVisibleItems) {
                // Children at index 5 and above are hidden, so with seven related items five show,
                // two are hidden and the read-more button is visible.
                v.visibility = GONE
            }
        }
        // 「さらに表示する」
        binding.readMoreButtonLayout.setOnClickListener(ReadMoreClickListener(this, binding, onReadMoreClick))

        // カスタムビュー
        binding.footerCustomAreaContainer.removeAllViews()
        binding.fullImageContainer.removeAllViews()

        // addView throws if customizeAreaView or footerCustomArea already has another parent, so
        // callers must pass views that are detached or were in these containers before.
        binding.footerCustomAreaContainer.addView(customizeAreaView)
        binding.fullImageContainer.addView(footerCustomArea)
    }
}
