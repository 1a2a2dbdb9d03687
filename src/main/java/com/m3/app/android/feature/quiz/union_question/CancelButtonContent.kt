package com.m3.app.android.feature.quiz.union_question

import androidx.compose.material.ButtonKt
import androidx.compose.runtime.Composer

/** `確認ダイアログの cancel ボタン`。 */
internal class CancelButtonContent(
  private val dispatch: (UnionQuestionGroupViewModel.Action) -> Unit,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // 変更がなく再コンポーズ不要ならスキップ
    if (changed and 0x000B != 0x0002 || !composer.r()) {
      composer.e(-2043861502)
      val changedState = composer.G(dispatch)
      val dispatchLocal = dispatch
      // Reuse the remembered CancelAction unless dispatch changed or nothing is stored yet, which
      // keeps the button's callback stable.
      var rememberedValue = composer.f()
      val rememberedIsEmpty = rememberedValue === Composer.Companion.a
      if (changedState || rememberedIsEmpty) {
        rememberedValue = CancelAction(dispatchLocal)
        composer.A(rememberedValue)
      }
      val function0 = rememberedValue as () -> Unit
      composer.E()
      ButtonKt.c(
        function0, null, false, null,
        `ComposableSingletons$UnionQuestionGroupScreenKt`.cancelButtonLabel,
        composer, 805306368, 510,
      )
    } else {
      composer.v()
    }
  }
}
