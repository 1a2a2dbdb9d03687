/*
 * Binds one conference search result into a list row and sends row taps to the supplied callback.
 * The row's list id is the result's commentId, and keys() returns the result itself for comparing
 * items.
 */
package com.m3.app.android.feature.conference.search

import android.text.Html
import android.view.View
import androidx.viewbinding.ViewBinding
import com.m3.app.android.R
import com.m3.app.android.util.KeyedValue
import com.m3.app.android.domain.conference.model.ConferenceSearchResults
import databinding.ConferenceSearchItemBinding
import app.list.BaseListItem
import java.time.format.DateTimeFormatter

internal class SearchResultAdapterItem(
    private val searchResultItem: ConferenceSearchResults.ConferenceSearchResult,
    private val onClick: () -> Unit
) : BaseListItem<ConferenceSearchItemBinding>(searchResultItem.commentId.toLong()), KeyedValue {

    override fun keys(): Array<Any> = arrayOf(searchResultItem)

    override fun getLayoutId(): Int = R.layout.conference_search_item

    override fun bindView(viewBinding: ConferenceSearchItemBinding) {
        with(viewBinding) {
            val context = root.context

            titleView.text = searchResultItem.title
            // htmlBody is parsed as HTML in legacy mode (flag 0), so its tags show as styled text.
            descriptionView.text = Html.fromHtml(searchResultItem.htmlBody, 0)
            // A missing count shows as 0; for example, a null comment count and 5 clicks fill the
            // format as 0 and 5.
            countView.text = context.getString(
                R.string.conference_comment_count,
                searchResultItem.commentCount ?: 0,
                searchResultItem.clickedCount ?: 0
            )
            val dateString = context.getString(R.string.conference_post_date_simple)
            // A null lastCommentedAt leaves the date view empty.
            dateView.text = searchResultItem.lastCommentedAt?.format(
                DateTimeFormatter.ofPattern(
                    dateString
                )
            )
            // Each bind sets a new listener, replacing any left by an earlier bind of a reused
            // row.
            root.setOnClickListener {
                onClick()
            }
        }
    }

    // Equality and hash are derived from the values returned by keys().
    override fun equals(other: Any?): Boolean = KeyedValue.isContentEqual(this, other)

    override fun hashCode(): Int = KeyedValue.contentHashCode(this)

    override fun createBinding(view: View): ConferenceSearchItemBinding =
        ConferenceSearchItemBinding.bind(view)
}
