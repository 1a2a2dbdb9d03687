package m2plusmodel

import android.net.Uri
import com.m3.app.android.domain.m2plus.model.M2PlusBookId

/**
 * One page of an M2Plus content search: the query and page it answers, whether more pages follow,
 * and the books found. The store appends a page to the previous one of the same query.
 */
data class SearchFilter(
    val query: String,
    val page: Int,
    val hasMore: Boolean,
    val items: List<Item>,
) {
    data class Item(
        val id: M2PlusBookId,
        val title: String,
        val url: Uri,
        val thumbnailUrl: Uri,
        val ratingStar: Int,
        val ratingCount: Int,
    )
}
