package com.m3.app.android.feature.quiz.union_question

import androidx.compose.foundation.layout.N_2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.AndroidAlertDialog_androidKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.e_2
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import combining.HashCombiner
import hashing.HashHelper

/**
 * 画面 content の本体。
 *
 * `innerPadding` と画面の state を受けて Box を組み立てる。読み込み中は
 * プログレスのみ、それ以外は設問グループ・プログレス・確認ダイアログ・
 * back dialog を state に応じて順に出す。
 */
internal class UnionQuestionGroupContent(
  private val state: UnionQuestionGroupViewModel.UiState,
  private val dispatch: (UnionQuestionGroupViewModel.Action) -> Unit,
) : (PaddingValues, Composer, Int) -> Unit {
  override fun invoke(innerPadding: PaddingValues, composer: Composer, changed: Int) {
    // If the caller gave no info on innerPadding, compare it here: 0x4 marks it changed, 0x2 marks
    // it the same.
    val changedScope = if (changed and 0x000E == 0) {
      changed or (if (composer.G(innerPadding)) 0x0004 else 0x0002)
    } else changed

    // 変更がなく再コンポーズ不要ならスキップ
    if (changedScope and 0x005B != 0x0012 || !composer.r()) {
      val isLoading = state.isLoading
      val modifierBox = Modifier.Companion.b
      // While loading, the Box holds only the progress indicator; the question group and dialogs
      // are not composed at all.
      if (isLoading) {
        composer.e(-1944908541)
        val modifier = PaddingKt.e(N_2.c, innerPadding)
        val contentAlignment = androidx.compose.ui.b_2.a_2.e
        composer.e(733328855)
        val measurePolicy = androidx.compose.foundation.layout.BoxKt.c(
          contentAlignment, false, composer,
        )
        // Box のノード生成（インライン展開）
        composer.e(-1323940314)
        val currentCompositeKeyHash = composer.B()
        val currentLocalMap = composer.x()
        val factory = ComposeUiNode.Companion.b
        val materializedModifier = LayoutKt.c(modifier)
        val isApplier = composer.s() is Applier<*>
        // Building the Box node needs an Applier; without one composition cannot go on, so this
        // throws.
        if (!isApplier) {
          e_2.f()
          throw NullPointerException()
        }
        composer.q()
        // Create the node on first insertion, otherwise reuse the existing one.
        if (composer.l()) composer.t(factory) else composer.y()
        Updater.b(composer, measurePolicy, ComposeUiNode.Companion.f)
        Updater.b(composer, currentLocalMap, ComposeUiNode.Companion.e)
        val setCompositeHash = ComposeUiNode.Companion.i
        // Write the composite key hash only on insert or when the stored one differs, avoiding
        // needless node updates.
        val needsHashUpdate = composer.l() ||
          composer.f() != currentCompositeKeyHash
        if (needsHashUpdate) {
          HashHelper.updateCompositeKeyHash(
            currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeHash,
          )
        }
        val skippableBlock = SkippableUpdater(composer)
        HashCombiner.invokeMaterializer(0, materializedModifier, skippableBlock, composer, 2058660585)
        val indicatorModifier = N_2.g(modifierBox, 64f)
        androidx.compose.material.N_2.a(
          6, 0, 390, 26, 0L, 0L,
          composer, indicatorModifier,
        )
        // These end calls close the groups opened above in reverse order; dropping or reordering
        // one corrupts the slot table.
        composer.E()
        composer.F()
        composer.E()
        composer.E()
        composer.E()
      } else {
        composer.e(-1944908107)
        val modifier = PaddingKt.e(N_2.c, innerPadding)
        val dispatchCallback = dispatch
        val contentAlignment = androidx.compose.ui.b_2.a_2.e
        composer.e(733328855)
        val measurePolicy = androidx.compose.foundation.layout.BoxKt.c(
          contentAlignment, false, composer,
        )
        // Box のノード生成（インライン展開）
        composer.e(-1323940314)
        val currentCompositeKeyHash = composer.B()
        val currentLocalMap = composer.x()
        val factory = ComposeUiNode.Companion.b
        val materializedModifier = LayoutKt.c(modifier)
        val isApplier = composer.s() is Applier<*>
        if (!isApplier) {
          e_2.f()
          throw NullPointerException()
        }
        composer.q()
        if (composer.l()) composer.t(factory) else composer.y()
        Updater.b(composer, measurePolicy, ComposeUiNode.Companion.f)
        Updater.b(composer, currentLocalMap, ComposeUiNode.Companion.e)
        val setCompositeHash = ComposeUiNode.Companion.i
        val needsHashUpdate = composer.l() ||
          composer.f() != currentCompositeKeyHash
        if (needsHashUpdate) {
          HashHelper.updateCompositeKeyHash(
            currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeHash,
          )
        }
        val skippableBlock = SkippableUpdater(composer)
        HashCombiner.invokeMaterializer(0, materializedModifier, skippableBlock, composer, 2058660585)
        val group = state.questionGroup
        composer.e(610266331)
        // With no questionGroup the body is left out, but progress and dialogs below can still
        // show.
        if (group != null) {
          val currentQuestionId = state.currentQuestionId
          val answers = state.answers
          UnionQuestionGroupBody(
            group, currentQuestionId, answers, dispatchCallback,
            composer, 520,
          )
        }
        composer.E()
        composer.e(610266683)
        // The progress indicator is drawn after the body so it sits on top of the questions inside
        // the Box.
        if (state.showProgress) {
          val indicatorModifier = N_2.g(modifierBox, 64f)
          androidx.compose.material.N_2.a(
            6, 0, 390, 26, 0L, 0L,
            composer, indicatorModifier,
          )
        }
        composer.E()
        composer.e(610266940)
        // Each conditional sits in its own group so toggling one dialog does not shift the slots
        // of the others.
        if (state.showConfirmDialog) {
          AndroidAlertDialog_androidKt.a(
            DismissRequest,
            ComposableLambdaKt.b(
              composer, -945792684,
              ConfirmButtonContent(dispatchCallback),
            ),
            null,
            ComposableLambdaKt.b(
              composer, 827558358,
              CancelButtonContent(dispatchCallback),
            ),
            `ComposableSingletons$UnionQuestionGroupScreenKt`.confirmDialogTitle,
            `ComposableSingletons$UnionQuestionGroupScreenKt`.confirmDialogText,
            null,
            0L, 0L, null, composer,
            224310, 964,
          )
        }
        composer.E()
        composer.e(-1944906139)
        // The back dialog has only a confirm-side button, so no cancel content is passed; the only
        // way out is Action.Back.
        if (state.showBackDialog) {
          AndroidAlertDialog_androidKt.a(
            NoOpDismissRequest,
            ComposableLambdaKt.b(
              composer, -2130867853,
              BackButtonContent(dispatchCallback),
            ),
            null, null,
            `ComposableSingletons$UnionQuestionGroupScreenKt`.backDialogTitle,
            `ComposableSingletons$UnionQuestionGroupScreenKt`.backDialogText,
            null,
            0L, 0L, null, composer,
            221238, 972,
          )
        }
        // Close the dialog group, then the Box and outer groups, matching every start call in this
        // branch.
        composer.E()
        composer.E()
        composer.F()
        composer.E()
        composer.E()
        composer.E()
      }
    } else {
      composer.v()
    }
  }
}
