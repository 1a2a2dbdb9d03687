package com.m3.app.android.feature.quiz.union_question

import androidx.compose.material.ButtonKt
import androidx.compose.runtime.Composer

/** `back dialog のボタン`。 */
internal class BackButtonContent(
  private val dispatch: (UnionQuestionGroupViewModel.Action) -> Unit,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // 変更がなく再コンポーズ不要ならスキップ
    if (changed and 0x000B != 0x0002 || !composer.r()) {
      composer.e(-2043860758)
      val changedState = composer.G(dispatch)
      val dispatchLocal = dispatch
      // The remembered BackAction is replaced only when dispatch changes or the slot is empty, so
      // the handler always uses the current dispatch.
      var rememberedValue = composer.f()
      val rememberedIsEmpty = rememberedValue === Composer.Companion.a
      if (changedState || rememberedIsEmpty) {
        rememberedValue = BackAction(dispatchLocal)
        composer.A(rememberedValue)
      }
      val function0 = rememberedValue as () -> Unit
      composer.E()
      ButtonKt.c(
        function0, null, false, null,
        `ComposableSingletons$UnionQuestionGroupScreenKt`.backButtonLabel,
        composer, 805306368, 510,
      )
    } else {
      composer.v()
    }
  }
}
