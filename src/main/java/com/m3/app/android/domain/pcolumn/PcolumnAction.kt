/*
 * The nested class is named Action, so the app.result.Action base is written with its full name.
 */
package com.m3.app.android.domain.pcolumn

import com.m3.app.android.domain.common.Category

/** What PcolumnStore observes. */
sealed class PcolumnAction : app.result.Action {
    sealed class Action : PcolumnAction() {
        data class Loaded(val categories: List<Category<PcolumnArticleHeader>>) : Action()
    }
}
