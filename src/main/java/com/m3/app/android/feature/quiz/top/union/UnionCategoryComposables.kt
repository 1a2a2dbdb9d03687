/*
 * Holds two fixed composable item bodies used by the list: one draws the title text from a string
 * resource, the other a loading indicator.
 */
package com.m3.app.android.feature.quiz.top.union

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.article.view.LazyItemTitle
import app.article.view.LoadingIndicator
import com.m3.app.android.R

object UnionCategoryComposables {

    val headerLambda: @Composable LazyItemScope.() -> Unit = {
        LazyItemTitle(stringResource(R.string.common_list_title))
    }

    /**
     * The screen appends this as the last list row on every composition.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }
}
