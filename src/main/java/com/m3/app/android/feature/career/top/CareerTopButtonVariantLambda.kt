/*
 * Composes one button chosen by variant, and every branch passes the same onClick; only the button
 * type and its content lambda differ. Variants 0 to 2 draw a text Button whose label lambda comes
 * from another screen's lambda holder. Variants 3 and 4 draw an IconButton with an icon lambda,
 * and every other value, including negatives, falls to the last IconButton.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import app.article.view.IconLambdas
import components.ComposableSingletons

internal class CareerTopButtonVariantLambda(
    val variant: Int,
    val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each variant draws the button of a different screen around the same click handler.
        when (this.variant) {
            0 -> Button(
                onClick = this.onClick,
                content = CareerTopLambdas.fourthButtonTextLambda
            )
            1 -> Button(
                onClick = this.onClick,
                content = com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorLambdas.buttonTextLambda
            )
            2 -> Button(
                onClick = this.onClick,
                content = com.m3.app.feature.telvanor.top.TelvaNorTopComposables.textButtonLabelLambda
            )
            // From here on IconButton is used, which draws only its content inside a clickable
            // area, without the container a Button draws.
            3 -> IconButton(
                onClick = this.onClick,
                content = ComposableSingletons.iconLambda
            )
            4 -> IconButton(
                onClick = this.onClick,
                content = IconLambdas.iconOnlyLambda
            )
            else -> IconButton(
                onClick = this.onClick,
                content = IconLambdas.iconAndTextLambdaTwo
            )
        }
    }
}
