package com.m3.app.android.feature.pharmacisttop.section;

import app.tracking.keys.TrackingKey;

import com.m3.app.android.domain.common.M3Service;
import com.m3.app.android.domain.contents.ContentsActionCreator;
import com.m3.app.shared.domain.eop.EopAction;
import com.m3.app.shared.domain.eop.EopService;
import com.m3.app.shared.feature.eop.EopLoggerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Tracks taps and views of the PrivoZa section. Kind 0 opens the service and logs a tap on
 * "ph-lab_more", kind 1 only logs a view of the front cover, and any other kind opens the service
 * and logs a tap on the front cover.
 */
public final class SectionEopTracker implements Function0<Unit> {
  public final int kind;

  public final PrivoZaTopSection section;

  public SectionEopTracker(PrivoZaTopSection section, int kind) {
    this.kind = kind;
    this.section = section;
  }

  @Override
  public final Unit invoke() {
    switch (this.kind) {
      case 0: {
        // The service is opened before the event is sent, so if opening throws, the tap is never
        // logged.
        section.getContentsActionCreator().switchTab(M3Service.PHARMA_STYLE, null, false);
        EopLoggerKt.sendSimple(section.getTopEopLogger(), EopService.Top, EopAction.Tap, TrackingKey.PrivoZa.INSTANCE,
            "ph-lab_more");
        return Unit.INSTANCE;
      }
      case 1:
        // This is a view event, so it does not open the service.
        EopLoggerKt.sendSimple(this.section.getTopEopLogger(), EopService.Top, EopAction.View, TrackingKey.PrivoZa.INSTANCE,
            "ph-lab_frontcover");
        return Unit.INSTANCE;
      default: {
        section.getContentsActionCreator().switchTab(M3Service.PHARMA_STYLE, null, false);
        EopLoggerKt.sendSimple(section.getTopEopLogger(), EopService.Top, EopAction.Tap, TrackingKey.PrivoZa.INSTANCE,
            "ph-lab_frontcover");
        return Unit.INSTANCE;
      }
    }
  }
}
