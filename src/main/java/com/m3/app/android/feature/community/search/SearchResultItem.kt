/*
 * One row of the community search results. bindView writes the title, the highlight parsed as
 * HTML, the response count and the formatted date into a SearchResultItemBinding, and makes a tap
 * on the row run the stored SearchItemClickAction. createBinding looks up the four child TextViews
 * and throws with the name of the first one it cannot find. equals and hashCode go through
 * KeyedValue using keys(), which lists title, highlight, date and count; the constructor id and
 * onClick are not among them.
 */
package com.m3.app.android.feature.community.search

import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import binding.SearchResultItemBinding
import com.m3.app.android.R
import com.m3.app.android.util.KeyedValue
import app.list.BaseListItem
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

internal class SearchResultItem(
    id: Int,
    val title: String,
    val highlight: String,
    val date: ZonedDateTime?,
    val count: Int,
    val onClick: SearchItemClickAction,
) : BaseListItem<SearchResultItemBinding>(id.toLong()), KeyedValue {
    override fun getLayoutId(): Int {
        return R.layout.search_result_item
    }

    override fun bindView(viewBinding: SearchResultItemBinding) {
        val binding = viewBinding
        val context = binding.root.context

        binding.title.text = title

        // The highlight is parsed as HTML in legacy mode, so any markup in it shows as styled text
        // rather than as raw tags.
        binding.highlight.text = Html.fromHtml(
            highlight,
            Html.FROM_HTML_MODE_LEGACY
        )

        binding.count.text = context.getString(R.string.search_result_item_response_count, count)

        // The date pattern is read from a string resource on each bind. A null date sets the text
        // to null.
        val dateFormatter = context.getString(R.string.date_full_jp)
        binding.date.text = date?.format(DateTimeFormatter.ofPattern(dateFormatter))

        binding.root.setOnClickListener { onClick() }
    }

    override fun createBinding(view: View): SearchResultItemBinding {
        var id = R.id.count
        val count = ViewBindings.findChildViewById<TextView>(view, id)
        if (count != null) {
            // A root that is not a LinearLayout fails here with a ClassCastException rather than
            // with the exception below.
            val root = view as LinearLayout
            id = R.id.highlight
            val highlight = ViewBindings.findChildViewById<TextView>(view, id)
            if (highlight != null) {
                id = R.id.date
                val date = ViewBindings.findChildViewById<TextView>(view, id)
                if (date != null) {
                    id = R.id.title
                    val title = ViewBindings.findChildViewById<TextView>(view, id)
                    if (title != null) {
                        return SearchResultItemBinding(root, count, highlight, date, title)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun keys(): Array<out Any?> {
        return arrayOf<Any?>(
            title,
            highlight,
            date,
            count
        )
    }

    override fun equals(other: Any?): Boolean {
        return KeyedValue.isContentEqual(this, other)
    }

    override fun hashCode(): Int {
        return KeyedValue.contentHashCode(this)
    }
}
