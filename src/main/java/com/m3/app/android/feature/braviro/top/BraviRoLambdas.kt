/*
 * Holds five composable lambdas, each wrapping a singleton body object in a ComposableLambdaImpl
 * with a fixed integer key and false as the third argument. Four bodies take a LazyItemScope,
 * which they ignore, plus a Composer and a changed mask, so they fit lazy-list item slots. The
 * icon body takes only the Composer and the mask, and it is reached only through TextItemLambda,
 * which passes it into IconMessage. Every body first tests the mask and composer.r(); it calls
 * composer.v() when both hold and emits its content otherwise.
 */
package com.m3.app.android.feature.braviro.top

import androidx.compose.foundation.layout.I_2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.S_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import app.article.view.IconMessage
import app.article.view.LoadingIndicator
import wa.n_2

object BraviRoLambdas {
    /**
     * spacerItemLambda and secondSpacerItemLambda run identical bodies but carry different keys.
     */
    val spacerItemLambda: ComposableLambdaImpl =
        ComposableLambdaImpl(
            363060872,
            SpacerItemLambda,
            false
        )

    val iconItemLambda: ComposableLambdaImpl =
        ComposableLambdaImpl(
            -1198455088,
            IconItemLambda,
            false
        )

    val textItemLambda: ComposableLambdaImpl =
        ComposableLambdaImpl(
            1999451564,
            TextItemLambda,
            false
        )

    val secondSpacerItemLambda: ComposableLambdaImpl =
        ComposableLambdaImpl(
            -613695543,
            SecondSpacerItemLambda,
            false
        )

    val emptyItemLambda: ComposableLambdaImpl =
        ComposableLambdaImpl(
            -1808295197, EmptyItemLambda, false)

    object SpacerItemLambda : n_2<LazyItemScope, Composer?, Int, Unit> {
        override fun f(item: LazyItemScope, composer: Composer?, changed: Int) {
            // Masking with 0x11 keeps bits 0 and 4 of changed, and only the result 16 moves on to
            // composer.r(). For example, changed 16 can reach composer.v(), while 0 or 17 always
            // emit the spacer. composer!! is evaluated only after the mask test passes.
            if ((changed and 0x11) == 16 && composer!!.r()) {
                composer.v()
            } else {
                I_2.a(composer, S_2.b(Modifier, 4))
            }
        }
    }

    object IconItemLambda : Function2<Composer?, Int, Unit> {
        override fun invoke(composer: Composer?, changed: Int) {
            // This two-argument body masks with 3 instead, so only changed values whose low two
            // bits are 2 reach composer.r().
            if ((changed and 3) == 2 && composer!!.r()) {
                composer.v()
            } else {
                IconKt.a(N.d_2.a(2131165431, 0, composer), null, null, 0L, composer, 48, 12)
            }
        }
    }

    object TextItemLambda : n_2<LazyItemScope, Composer?, Int, Unit> {
        override fun f(item: LazyItemScope, composer: Composer?, changed: Int) {
            if ((changed and 0x11) == 16 && composer!!.r()) {
                composer.v()
            } else {
                // iconItemLambda goes in as IconMessage's first argument rather than being used as
                // a list item itself.
                IconMessage(
                    BraviRoLambdas.iconItemLambda,
                    N.f_2.a(2131886548, composer),
                    PaddingKt.g(S_2.a, 24, 40),
                    composer,
                    6
                )
            }
        }
    }

    object SecondSpacerItemLambda : n_2<LazyItemScope, Composer?, Int, Unit> {
        override fun f(item: LazyItemScope, composer: Composer?, changed: Int) {
            if ((changed and 0x11) == 16 && composer!!.r()) {
                composer.v()
            } else {
                I_2.a(composer, S_2.b(Modifier, 4))
            }
        }
    }

    object EmptyItemLambda : n_2<LazyItemScope, Composer?, Int, Unit> {
        override fun f(item: LazyItemScope, composer: Composer?, changed: Int) {
            if ((changed and 0x11) == 16 && composer!!.r()) {
                composer.v()
            } else {
                LoadingIndicator(null, composer, 0)
            }
        }
    }
}
