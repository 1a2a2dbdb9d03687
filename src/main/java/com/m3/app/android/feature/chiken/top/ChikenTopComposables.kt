/*
 * Two fixed list items, a loading indicator and an empty-list title, wrapped as
 * ComposableLambdaImpl values. Each invoke casts its three untyped arguments, tests bits of the
 * changed mask, and then either calls composer.v() or draws its item.
 */
package com.m3.app.android.feature.chiken.top

import androidx.compose.foundation.lazy.b_2
import androidx.compose.runtime.g_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.article.view.LazyItemTitle
import app.article.view.LoadingIndicator
import functions.TriFunction
import res.stringResource

object ChikenTopComposables {
    val loadingItemLambda = ComposableLambdaImpl(
        865199469,
        LoadingItem,
        false,
    )
    val emptyMessageLambda = ComposableLambdaImpl(
        75610948,
        EmptyMessageItem,
        false,
    )

    object EmptyMessageItem : TriFunction {
        override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
            val scope = scopeArg as b_2
            val composer = composerArg as g_2
            var changed = (changedArg as Number).toInt()
            // If neither 0x6 bit is set, 4 or 2 is added from composer.I(scope). For example,
            // changed 0 becomes 4 or 2, so the 0x12 test below fails and the title is drawn.
            if ((changed and 0x6) == 0) {
                changed = changed or if (composer.I(scope)) 4 else 2
            }
            if ((changed and 0x13) == 0x12 && composer.r()) {
                composer.v()
            } else {
                LazyItemTitle(scope, stringResource(2131886548, composer), composer, changed and 0xe)
            }
            return Unit
        }
    }

    object LoadingItem : TriFunction {
        override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
            scopeArg as b_2
            val composer = composerArg as g_2
            val changed = (changedArg as Number).toInt()
            // Unlike EmptyMessageItem, no bits are added first and only bits 0x10 and 0x01 are
            // tested. So changed 0x10 with composer.r() true skips the indicator.
            if ((changed and 0x11) == 0x10 && composer.r()) {
                composer.v()
            } else {
                LoadingIndicator(0, composer)
            }
            return Unit
        }
    }
}
