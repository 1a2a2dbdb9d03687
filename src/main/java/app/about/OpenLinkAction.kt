/*
 * Runs as a zero-argument callback that opens one of two fixed pages and records the tap. The
 * arity value picks the page, the link goes through the supplied openUri function, and the logger
 * then sends an ApplicationInfo tap event with a label naming that page.
 */
package app.about

import android.net.Uri
import app.tracking.keys.TrackingKey
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ApplicationInfoEopLogger
import com.m3.app.shared.feature.eop.sendSimple

class OpenLinkAction(
  @JvmField val openUri: (Uri) -> Unit,
  @JvmField val logger: ApplicationInfoEopLogger,
  @JvmField val arity: Int,
) : Function0<Unit> {
  override fun invoke() {
    when (arity) {
      // 0 opens the help page, anything else the news source page
      0 -> {
        val link = "https://www.portal.example/help/member/index.shtml"
        openUri(Uri.parse(link))

        // Logging comes after navigation, so the event is sent only if openUri returns without
        // throwing.
        logger.sendSimple(
          EopService.ApplicationInfo,
          EopAction.Tap,
          TrackingKey.LinkTap,
          "howto"
        )
      }
      else -> {
        val link = "https://lp.portal.example/lp/portal/portal_app_newssource"
        openUri(Uri.parse(link))

        logger.sendSimple(
          EopService.ApplicationInfo,
          EopAction.Tap,
          TrackingKey.LinkTap,
          "app_news_source"
        )
      }
    }
  }
}
