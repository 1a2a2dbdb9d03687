/*
 * Draws either an icon label or a point title as a Compose content lambda. Each constructor fixes
 * the kind together with the type of content, so the cast in invoke always matches what was
 * stored.
 */
package com.m3.app.android.feature.pharmacisttop.section;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import app.article.view.PointTitleKt;

import com.m3.app.android.domain.common.Point;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SectionPainterContent implements Function2<Composer, Integer, Unit> {
  public final int kind;

  // A Painter for kind 0, a Point.M3Point otherwise.
  public final Object content;

  public final String text;

  public final Modifier modifier;

  public final int $changed;

  public final int $default;

  public SectionPainterContent(
      Painter content,
      String text,
      Modifier modifier,
      int $changed,
      int $default) {
    // Kind 0 pairs with a Painter, which TopicComposables.IconLabel needs.
    this.kind = 0;
    this.content = content;
    this.text = text;
    this.modifier = modifier;
    this.$changed = $changed;
    this.$default = $default;
  }

  @Override
  public final Unit invoke(Composer composer, Integer p1) {
    switch (this.kind) {
      case 0:
        // Setting the low bit of $changed before a_2.D; for example 6 becomes 7, and a value
        // already odd stays the same.
        TopicComposables.IconLabel((Painter) this.content, this.text, this.modifier, composer, androidx.compose.runtime.a_2.D(this.$changed | 1), this.$default);
        return Unit.INSTANCE;
      default:
        // The text comes first here, then the point, the reverse of IconLabel's order.
        PointTitleKt.PointTitle(this.text, (Point.M3Point) this.content, this.modifier, composer, androidx.compose.runtime.a_2.D(this.$changed | 1), this.$default);
        return Unit.INSTANCE;
    }
  }

  public SectionPainterContent(
      String text,
      Point.M3Point content,
      Modifier modifier,
      int $changed,
      int $default) {
    // Kind 1 pairs with a Point.M3Point, which PointTitle needs.
    this.kind = 1;
    this.text = text;
    this.content = content;
    this.modifier = modifier;
    this.$changed = $changed;
    this.$default = $default;
  }
}
