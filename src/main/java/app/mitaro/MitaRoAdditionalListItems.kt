/*
 * One batch of extra MitaRo articles, plus a flag telling whether more can be read.
 */
package app.mitaro

import com.m3.app.android.domain.mitaro.model.MitaRoArticle

data class MitaRoAdditionalListItems(
    val items: List<MitaRoArticle>,
    val readableMore: Boolean,
)
