/*
 * A topic row showing the title, published date and answer count, with taps forwarded to an
 * IxnenixListClickHandler. Its stable id is the item id as a Long, while equality and hash use
 * only the three shown values.
 */
package com.m3.app.android.feature.ixnenix.top

import android.view.View
import app.list.BaseListItem
import com.m3.app.android.R
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.util.KeyedValue
import databinding.DocpediaTopItemBinding

internal class IxnenixTopicListItem(
    val item: IxnenixListItem,
    val onClick: IxnenixListClickHandler,
) : BaseListItem<DocpediaTopItemBinding>(item.id.value.toLong()), KeyedValue {
    override fun getLayoutId(): Int = R.layout.ixnenix_top_item

    /**
     * Neither the id nor the click handler is a key, so rows with equal content compare equal even
     * if these differ.
     */
    override fun keys(): Array<Any?> = arrayOf(item.title, item.publishedAt, item.numOfAnswers)

    override fun bindView(binding: DocpediaTopItemBinding) {
        binding.title.text = item.title
        binding.date.text = DateTimeUtils.formatDate(item.publishedAt)
        binding.answerCount.text = binding.root.context.getString(
            R.string.common_answers_count_format,
            item.numOfAnswers,
        )
        // The listener is set on each bind, so a recycled view runs the handler of the row bound
        // last.
        binding.container.setOnClickListener { onClick() }
    }

    override fun createBinding(view: View): DocpediaTopItemBinding = DocpediaTopItemBinding.bind(view)

    // Equality and hash are derived from keys()
    override fun equals(other: Any?): Boolean = KeyedValue.isContentEqual(this, other)

    override fun hashCode(): Int = KeyedValue.contentHashCode(this)
}
