/*
 * Wraps a Compose Button as a composable function object; a click sends the dialog's action to
 * onAction, and the button shows the shared dialog-button content.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.material.Button
import androidx.compose.runtime.Composable

class CareerTopButton(
  val onAction: (CareerTopDialog.Action) -> Unit,
  val dialog: CareerTopDialog,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    Button(
      onClick = {
        onAction(dialog.action)
      },
      content = CareerTopComposables.dialogButtonContent,
    )
  }
}
