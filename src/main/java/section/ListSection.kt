package section

import app.list.BaseListItem

/**
 * One run of rows of a [SectionAdapter]: its body rows, replaced as a whole by [setItems], and
 * rows added after them ([add], e.g. a loading row) that [clear] takes away again.
 */
class ListSection {
    private var body: List<BaseListItem<*>> = emptyList()
    private val footer = mutableListOf<BaseListItem<*>>()
    internal var adapter: SectionAdapter<*>? = null

    /** The rows the section shows now: the body, then the added rows. */
    val rows: List<BaseListItem<*>> get() = body + footer

    /** Replaces the body rows; the added rows stay after them. */
    fun setItems(items: List<BaseListItem<*>>) {
        body = items.toList()
        adapter?.notifyDataSetChanged()
    }

    /** Takes away the body rows. */
    fun clearItems() {
        body = emptyList()
        adapter?.notifyDataSetChanged()
    }

    /** Adds a row after the body rows. */
    fun add(item: BaseListItem<*>) {
        footer.add(item)
        adapter?.notifyDataSetChanged()
    }

    /** Takes away the rows added by [add]; the body rows stay. */
    fun clear() {
        if (footer.isEmpty()) return
        footer.clear()
        adapter?.notifyDataSetChanged()
    }
}
