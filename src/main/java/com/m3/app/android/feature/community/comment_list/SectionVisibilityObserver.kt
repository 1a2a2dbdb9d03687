/*
 * Runs the additional-loading flag through f_2.h, then adds or removes the given section's footer
 * to match.
 */
package com.m3.app.android.feature.community.comment_list

import mj.CategoryListSection
import tn.f_2

internal suspend fun CommentListActivity.observeSectionVisibility(section: CategoryListSection) {
    f_2.h(SectionVisibilityFlow(this.viewModel.state))
        .collect(SectionVisibilityCollector(section))
}
