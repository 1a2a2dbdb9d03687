/*
 * Draws one of three section pieces as a Compose content lambda. Kind 0 draws
 * PrivoZaTopSection.Content, kind 1 draws IndicatorBox, and any other kind draws RankBadge. The
 * second constructor always sets kind 1.
 */
package com.m3.app.android.feature.pharmacisttop.section;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.article.view.IndicatorBoxKt;
import app.article.view.RankBadges;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SectionContentWrapper implements Function2<Composer, Integer, Unit> {
  public final int kind;

  public final int $dirty;

  public final Modifier modifier;

  public final int changed;

  public SectionContentWrapper(int $dirty, Modifier modifier, int changed, int kind) {
    this.kind = kind;
    this.$dirty = $dirty;
    this.modifier = modifier;
    this.changed = changed;
  }

  @Override
  public final Unit invoke(Composer composer, Integer p1) {
    switch (this.kind) {
      case 0:
        // Here changed is ORed with 1 before a_2.D, while for kind 1 it is $dirty that gets the
        // bit. Example: $dirty 4 and changed 2 give D(3) here but D(5) for kind 1.
        PrivoZaTopSection.Content(this.$dirty, androidx.compose.runtime.a_2.D(this.changed | 1), composer, this.modifier);
        return Unit.INSTANCE;
      case 1:
        IndicatorBoxKt.IndicatorBox(androidx.compose.runtime.a_2.D(this.$dirty | 1), this.changed, composer, this.modifier);
        return Unit.INSTANCE;
      default:
        // The cast requires the stored modifier to be Modifier.Companion itself; any chained
        // modifier throws ClassCastException for this kind.
        RankBadges.RankBadge(this.$dirty, (Modifier.Companion) this.modifier, composer, androidx.compose.runtime.a_2.D(this.changed | 1));
        return Unit.INSTANCE;
    }
  }

  public SectionContentWrapper(Modifier modifier, int $dirty, int changed) {
    this.kind = 1;
    this.modifier = modifier;
    this.$dirty = $dirty;
    this.changed = changed;
  }
}
