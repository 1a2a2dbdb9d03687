package com.m3.app.android.feature.quiz.top.union

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.article.view.LazyItemTitle
import app.article.view.LoadingIndicator

/**
 * Item content lambdas kept as single shared values, so the header and trailing loading row reuse
 * one instance.
 */
object UnionCategoryComposables {

    val headerLambda: @Composable LazyItemScope.() -> Unit = {
        LazyItemTitle(stringResource(2131886548))
    }

    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }
}
