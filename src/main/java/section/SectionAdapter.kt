package section

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BaseListItem
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over [ListSection]s, shown one after the other in the order they were
 * added. Each row inflates its item's layout and is bound by the item.
 */
class SectionAdapter<VH : SectionItem> : RecyclerView.Adapter<SectionItem>() {
    private val sections = mutableListOf<ListSection>()

    fun addSection(section: ListSection) {
        section.adapter = this
        sections.add(section)
        notifyDataSetChanged()
    }

    /** The row at [position] across all sections. */
    fun getItem(position: Int): BaseListItem<*> {
        var index = position
        for (section in sections) {
            val rows = section.rows
            if (index < rows.size) return rows[index]
            index -= rows.size
        }
        throw IndexOutOfBoundsException("position $position of $itemCount")
    }

    override fun getItemCount(): Int = sections.sumOf { it.rows.size }

    override fun getItemViewType(position: Int): Int = getItem(position).getLayoutId()

    override fun getItemId(position: Int): Long = getItem(position).id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionItem =
        SectionItem(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: SectionItem, position: Int) {
        getItem(position).bind(holder.itemView)
    }
}
