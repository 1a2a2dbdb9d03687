/*
 * Rebuilds the category spinner's adapter from the postable categories. It puts a placeholder
 * string first, so the real categories start at position 1.
 */
package com.m3.app.android.feature.community.posttopic

import android.widget.ArrayAdapter
import app.community.ui.CommunityPostableCategoryItem

class CategoryAdapterUpdater(
	private val categoryArrayAdapter: ArrayAdapter<String>,
	private val activity: PostTopicActivity,
) {
	suspend operator fun invoke(categoryItems: List<CommunityPostableCategoryItem>) {
		// Clearing first makes each call replace the entries instead of appending to them. An
		// empty list leaves only the placeholder.
		categoryArrayAdapter.clear()
		// Placeholder entry shown at position 0, before the real categories
		categoryArrayAdapter.add(activity.getString(R.string.select_category))
		categoryArrayAdapter.addAll(categoryItems.map { it.name })
	}
}
