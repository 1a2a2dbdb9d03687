/*
 * Draws one label as a Compose content lambda, with the content, colours and modifier captured at
 * construction. Kind 0 draws PharmacistComposables.TopLabel and every other kind draws
 * TopicComposables.TopicLabel, both with the same arguments.
 */
package com.m3.app.android.feature.pharmacistcommunity.top;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.m3.app.android.feature.pharmacisttop.section.TopicComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CommunityTopContent implements Function2<Composer, Integer, Unit> {
  /**
   * Picks the composable in invoke. Only 0 is singled out, so 1, 2 or a negative value all draw
   * the topic label.
   */
  public final int kind;

  public final String content;

  /**
   * A Compose colour stored as its packed long form, passed to the label unchanged, as is
   * borderColor.
   */
  public final long color;

  public final long borderColor;

  public final Modifier modifier;

  public CommunityTopContent(
      String content,
      long color,
      long borderColor,
      Modifier modifier,
      int $changed,
      int kind) {
    this.kind = kind;
    this.content = content;
    this.color = color;
    this.borderColor = borderColor;
    this.modifier = modifier;
  }

  @Override
  public final Unit invoke(Composer composer, Integer p1) {
    switch (this.kind) {
      case 0:
        PharmacistComposables.TopLabel(this.content, this.color, this.borderColor, this.modifier, composer, androidx.compose.runtime.a_2.D(1));
        return Unit.INSTANCE;
      default:
        TopicComposables.TopicLabel(this.content, this.color, this.borderColor, this.modifier, composer, androidx.compose.runtime.a_2.D(1));
        return Unit.INSTANCE;
    }
  }
}
