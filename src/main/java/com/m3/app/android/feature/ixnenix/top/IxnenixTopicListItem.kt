package com.m3.app.android.feature.ixnenix.top

import android.view.View
import bindable.BaseListItem
import com.m3.app.android.R
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.util.KeyedValue
import databinding.DocpediaTopItemBinding

internal class IxnenixTopicListItem(
    val item: IxnenixListItem,
    val onClick: IxnenixListClickHandler,
) : BaseListItem<DocpediaTopItemBinding>(item.id), KeyedValue {
    override fun layoutId(): Int = R.layout.ixnenix_top_item

    /**
     * The title, publish time and answer count decide equality and hash, so two rows count as the
     * same only when all three match.
     */
    override fun keys(): Array<Any?> = arrayOf(item.title, item.publishedAt, item.answersCount)

    override fun bind(binding: DocpediaTopItemBinding) {
        binding.title.text = item.title
        binding.date.text = DateTimeUtils.format(item.publishedAt)
        binding.answerCount.text = binding.root.context.getString(
            R.string.common_answers_count_format,
            item.answersCount,
        )
        // The listener is set again on every bind, so a recycled view calls the handler of the
        // item bound last.
        binding.container.setOnClickListener { onClick() }
    }

    override fun initializeViewBinding(view: View): DocpediaTopItemBinding = DocpediaTopItemBinding.bind(view)

    // Equality and hash are derived from keys()
    override fun equals(other: Any?): Boolean = KeyedValue.Defaults.isEqual(this, other)

    /**
     * Uses the same keys() as equals so that equal items get equal hash codes.
     */
    override fun hashCode(): Int = KeyedValue.Defaults.hashCodeOf(this)
}
