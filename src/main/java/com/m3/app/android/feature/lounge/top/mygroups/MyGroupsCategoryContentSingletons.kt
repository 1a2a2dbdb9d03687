/*
 * Exposes the my-groups empty-list lambda and the managed-groups and joined-groups title lambdas
 * as static Java fields, each backed by a single shared instance.
 */
package com.m3.app.android.feature.lounge.top.mygroups

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object MyGroupsCategoryContentSingletons {

    @JvmField
    val emptyListItem: @Composable LazyItemScope.() -> Unit = MyGroupsEmptyListLambda

    @JvmField
    val firstText: @Composable LazyItemScope.() -> Unit = MyGroupsFirstTextLambda

    @JvmField
    val secondText: @Composable LazyItemScope.() -> Unit = MyGroupsSecondTextLambda
}
