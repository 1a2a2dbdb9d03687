package com.m3.app.android.feature.quiz.union_question

import androidx.compose.material.ButtonKt
import androidx.compose.runtime.Composer

/** `確認ダイアログの confirm ボタン`。 */
internal class ConfirmButtonContent(
  private val dispatch: (UnionQuestionGroupViewModel.Action) -> Unit,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // 変更がなく再コンポーズ不要ならスキップ
    if (changed and 0x000B != 0x0002 || !composer.r()) {
      composer.e(-2043861864)
      val changedState = composer.G(dispatch)
      val dispatchLocal = dispatch
      // The handler is remembered so the button gets the same ConfirmAction instance across
      // recompositions while dispatch stays equal.
      var rememberedValue = composer.f()
      val rememberedIsEmpty = rememberedValue === Composer.Companion.a
      // A new ConfirmAction is made only on first composition or when dispatch changed, so a fresh
      // dispatch is never lost.
      if (changedState || rememberedIsEmpty) {
        rememberedValue = ConfirmAction(dispatchLocal)
        composer.A(rememberedValue)
      }
      val function0 = rememberedValue as () -> Unit
      composer.E()
      ButtonKt.c(
        function0, null, false, null,
        `ComposableSingletons$UnionQuestionGroupScreenKt`.confirmButtonLabel,
        composer, 805306368, 510,
      )
    } else {
      composer.v()
    }
  }
}
