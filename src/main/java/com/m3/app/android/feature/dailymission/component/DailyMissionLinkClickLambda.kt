package com.m3.app.android.feature.dailymission.component

import android.net.Uri
import androidx.compose.ui.text.AnnotatedString
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpThirdStepViewModel

/**
 * Routes a click at a character offset to `onLinkClick` by reading the string annotations of
 * `annotatedText`, with `function` choosing which annotation tags are checked. Every branch
 * returns Unit, whether or not an annotation was found.
 */
class DailyMissionLinkClickLambda<T>(
    @JvmField val annotatedText: AnnotatedString,
    @JvmField val onLinkClick: (T) -> Unit,
    @JvmField val function: Int
) : (Any?) -> Any {
    /**
     * Only the first "linkTag" annotation covering the offset is used; its item is parsed as a Uri
     * and passed on, and nothing is called when none covers the offset.
     */
    override fun invoke(characterOffset: Any?): Any = when (function) {
        0 -> {
            (characterOffset as Int).let { offset ->
                annotatedText.getStringAnnotations("linkTag", offset, offset).firstOrNull()
                    ?.takeUnless { it == null }
                    ?.let { Uri.parse(it.item) }
                    ?.let { uri -> onLinkClick.invoke(uri as T) }
                    .let { Unit }
            }
        }

        // The terms and privacy checks run one after the other and independently, so an offset
        // covered by both tags sends OpenAgreement and then OpenPrivacyPolicy.
        1 -> {
            (characterOffset as Int).let { offset ->
                annotatedText.getStringAnnotations("termsOfService", offset, offset).firstOrNull()
                    ?.takeUnless { it == null }
                    ?.let {
                        onLinkClick.invoke(PremiumLpThirdStepViewModel.UiEvent.OpenAgreement as T)
                    }
                annotatedText.getStringAnnotations("privacyPolicy", offset, offset).firstOrNull()
                    ?.takeUnless { it == null }
                    ?.let {
                        onLinkClick.invoke(PremiumLpThirdStepViewModel.UiEvent.OpenPrivacyPolicy as T)
                    }.let { Unit }
            }
        }

        else -> {
            (characterOffset as Int).let { offset ->
                annotatedText.getStringAnnotations("changeUserInfo", offset, offset).firstOrNull()
                    ?.takeUnless { it == null }
                    ?.let {
                        // Any `function` other than 0 or 1 reaches this branch.
                        onLinkClick.invoke(PremiumLpThirdStepViewModel.UiEvent.OpenAccountSettings as T)
                    }.let { Unit }
            }
        }
    }
}
