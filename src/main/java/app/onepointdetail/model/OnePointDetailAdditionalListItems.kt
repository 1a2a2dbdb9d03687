package app.onepointdetail.model

import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem

/**
 * One more page of a one-point-detail category; readableMore tells whether another page follows.
 */
data class OnePointDetailAdditionalListItems(
    val items: List<OnePointDetailListItem>,
    val readableMore: Boolean,
)
