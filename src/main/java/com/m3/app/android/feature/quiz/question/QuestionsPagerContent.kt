/*
 * Draws the question number strip above the pager: the previous and next numbers on either side,
 * and the current number with a divider under it, all shifted sideways with the swipe. Offsets and
 * click handlers are kept in composer slots and rebuilt only when their keys change, while the
 * page lambdas are read when the offsets are computed. Tapping a neighbouring number scrolls the
 * pager through the coroutine scope. Each startReplaceGroup pairs with an endReplaceGroup, and the
 * outer group around each conditional keeps later slots aligned whether or not that number is
 * shown.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.I_2
import androidx.compose.foundation.layout.S_2
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.material.Colors
import androidx.compose.material.Divider
import androidx.compose.material.LocalColors
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.quiz.common.QuestionNumber
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs

class QuestionsPagerContent(
        private val currentPage: () -> Int,
        private val pageOffset: () -> Int,
        private val pageOffsetFraction: () -> Float,
        private val pagerState: DefaultPagerState,
        private val coroutineScope: CoroutineScope,
        private val pageCount: () -> Int,
        private val groupIndex: Int
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        }
        // Same skip rule as the other lambdas: if scope is reported unchanged (bit value 2),
        // nothing is forced and the composer allows skipping, the whole strip is reused.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // Number of the previous question
        composer.startReplaceGroup(-845859474)
        // Pages are 0-based but numbers are 1-based, so the previous page's number equals
        // currentPage(); on page 2 the row reads 2, 3, 4.
        if (currentPage() > 0) {
            val number = currentPage()
            val size = QuestionNumberSize
            val fontSize = T.a_2.g(14)
            composer.startReplaceGroup(-845853492)
            // (dirty and 0xe) == 4 means the box scope itself changed, which also invalidates the
            // remembered offset.
            val offsetInvalid = composer.changed(currentPage) or composer.changed(pageOffset) or
                    composer.changed(pageOffsetFraction) or ((dirty and 0xe) == 4)
            var offset = composer.rememberedValue()
            // Composer.Empty means nothing is stored in this slot yet, so the first composition
            // always creates the offset.
            if (offsetInvalid || offset === Composer.Empty) {
                offset = NeighborNumberOffset(currentPage, pageOffset, pageOffsetFraction, scope, 0)
                composer.updateRememberedValue(offset)
            }
            composer.endReplaceGroup()
            val modifier = Modifier.offset(offset as (Density) -> IntOffset)
            val backgroundColor = androidx.compose.ui.graphics.y_2.d
            val color = (composer.consume(LocalColors) as Colors).f()
            composer.startReplaceGroup(-845811573)
            // changedInstance compares the coroutine scope by identity, so a new scope instance
            // rebuilds the click handler.
            val clickInvalid = composer.changed(pagerState) or composer.changedInstance(coroutineScope)
            var onClick = composer.rememberedValue()
            if (clickInvalid || onClick === Composer.Empty) {
                onClick = ScrollToPreviousQuestion(pagerState, coroutineScope)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            QuestionNumber(number, size, fontSize, modifier, 0L, backgroundColor, color, onClick as () -> Unit,
                    composer, 197040, 16)
        }
        composer.endReplaceGroup()

        // Number of the next question
        composer.startReplaceGroup(-845800025)
        // No next number is shown on the last page; with pageCount 0 the condition 0 < -1 is
        // false, so nothing is drawn.
        if (currentPage() < pageCount() - 1) {
            val number = currentPage() + 2
            val size = QuestionNumberSize
            val fontSize = T.a_2.g(14)
            composer.startReplaceGroup(-845793368)
            val offsetInvalid = composer.changed(currentPage) or composer.changed(pageOffset) or
                    ((dirty and 0xe) == 4) or composer.changed(pageOffsetFraction)
            var offset = composer.rememberedValue()
            if (offsetInvalid || offset === Composer.Empty) {
                offset = NeighborNumberOffset(currentPage, pageOffset, scope, pageOffsetFraction, 1)
                composer.updateRememberedValue(offset)
            }
            composer.endReplaceGroup()
            val modifier = Modifier.offset(offset as (Density) -> IntOffset)
            val backgroundColor = androidx.compose.ui.graphics.y_2.d
            val color = (composer.consume(LocalColors) as Colors).f()
            composer.startReplaceGroup(-845751566)
            // Unlike the handler for the previous number, this one also takes groupIndex, so it is
            // keyed on it as well.
            val clickInvalid = composer.changed(pagerState) or composer.changed(groupIndex) or
                    composer.changedInstance(coroutineScope)
            var onClick = composer.rememberedValue()
            if (clickInvalid || onClick === Composer.Empty) {
                onClick = ScrollToNextQuestion(pagerState, groupIndex, coroutineScope)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            QuestionNumber(number, size, fontSize, modifier, 0L, backgroundColor, color, onClick as () -> Unit,
                    composer, 197040, 16)
        }
        composer.endReplaceGroup()

        // Number of the current question with a divider below it
        composer.startReplaceGroup(-845739754)
        val centerInvalid = composer.changed(pageOffsetFraction) or ((dirty and 0xe) == 4)
        var centerOffset = composer.rememberedValue()
        if (centerInvalid || centerOffset === Composer.Empty) {
            // kind 0 clamps with this package's QuestionNumberSize, the size at which the center
            // number is drawn below.
            centerOffset = PagerOffsetModifier(scope, pageOffsetFraction, 0)
            composer.updateRememberedValue(centerOffset)
        }
        composer.endReplaceGroup()
        val columnModifier = Modifier.offset(centerOffset as (Density) -> IntOffset)
        val measurePolicy = columnMeasurePolicy(androidx.compose.foundation.layout.f_2.c,
                androidx.compose.ui.c_2.a_2.m, composer, 0)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materialized = composer.materialize(columnModifier)
        val factory = ComposeUiNode.Constructor
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        // When inserting, a new layout node is created with the factory; on recomposition the
        // existing node is reused and only its properties are updated below.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is stored and applied only on insertion or when it differs from the stored
        // value, which saves a node update on each recomposition.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
        // currentPage() is 0-based, so the first page shows 1.
        val number = currentPage() + 1
        val size = QuestionNumberSize
        QuestionNumber(number, size, T.a_2.g(14), null, 0L, 0L, 0L, null, composer, 432, 248)
        I_2.a(composer, S_2.b(Modifier, 8.dp))
        val color = (composer.consume(LocalColors) as Colors).f()
        // The divider fades out while the pager is being swiped
        val dividerColor = androidx.compose.ui.graphics.y_2.b(1 - abs(pageOffsetFraction()) * 2, color)
        Divider(S_2.k(Modifier, size), dividerColor, 0.dp, 0.dp, composer, 6, 12)
        // Closes the node opened by startReusableNode; leaving it out would unbalance the
        // composer's node stack.
        composer.endNode()
    }
}
