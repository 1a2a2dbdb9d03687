/*
 * Builds a scrollable app-information settings screen from section headers and tappable rows. Each
 * row's click first calls a navigation callback supplied by the caller (a web view with a fixed
 * URI, the licenses screen or the about screen) and then logs a tap event through the passed
 * logger. AppInfoHeader and AppInfoListItem are stateless building blocks, and the screen keeps no
 * state of its own beyond its remembered scroll position.
 */
package com.m3.app.android.feature.setting.appinfo

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ApplicationInfoEopLogger
import com.m3.app.shared.feature.eop.logEvent
import eop.EopPage

/**
 * Section title: bold 14sp text with a smaller bottom padding sitting on a thick 2dp divider in
 * the onSurface colour, so it reads as a break between groups of rows.
 */
@Composable
fun AppInfoHeader(
    text: String
) {
    Column(
        modifier = Modifier,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(start = 14.dp, top = 14.dp, end = 14.dp, bottom = 4.dp),
            color = MaterialTheme.colors.onSurface,
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp
        )
        Divider(
            color = MaterialTheme.colors.onSurface,
            thickness = 2.dp,
            startIndent = 0.dp
        )
    }
}

/**
 * Because clickable is applied to the Column, the whole row, divider included, is the touch
 * target. The thin 0.5dp divider uses the default colour, unlike the header's.
 */
@Composable
fun AppInfoListItem(
    text: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.clickable { onClick() }
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 16.dp),
            fontSize = 16.sp
        )
        Divider(
            thickness = 0.5.dp,
            startIndent = 0.dp
        )
    }
}

@Composable
fun AppInfoScreen(
    applicationInfoEopLogger: ApplicationInfoEopLogger,
    showAboutApp: () -> Unit,
    showLicenses: () -> Unit,
    showWebView: (Uri) -> Unit,
) {
    // rememberScrollState keeps the scroll offset across recompositions, so the list does not jump
    // back to the top when it recomposes.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
    ) {
        AppInfoHeader(stringResource(id = R.string.appinfo_header_help))
        AppInfoListItem(
            stringResource(R.string.appinfo_how_to_use)
        ) {
            // The callback is invoked before logging, so the event is logged only after
            // showWebView returns normally.
            showWebView("https://www.provider.example/help/member/index.shtml".toUri())
            // Service, action and page are identical for every row; only serialNumber tells the
            // taps apart, so each row must keep a distinct value.
            applicationInfoEopLogger.logEvent(
                service = EopService.ApplicationInfo,
                action = EopAction.Tap,
                page = EopPage.ApplicationInfo,
                serialNumber = "howto"
            )
        }
        // This header groups the remaining four rows, which mix in-app screens (licenses, about)
        // with web pages (privacy policy, news source).
        AppInfoHeader(stringResource(id = R.string.appinfo_header_aboutapp))
        AppInfoListItem(
            stringResource(R.string.appinfo_opensource_licence)
        ) {
            showLicenses()
            applicationInfoEopLogger.logEvent(
                service = EopService.ApplicationInfo,
                action = EopAction.Tap,
                page = EopPage.ApplicationInfo,
                serialNumber = "copyright"
            )
        }
        AppInfoListItem(
            stringResource(R.string.appinfo_about_this_application)
        ) {
            // Like the other rows, this one navigates first and logs afterwards, with its own
            // serial number.
            showAboutApp()
            applicationInfoEopLogger.logEvent(
                service = EopService.ApplicationInfo,
                action = EopAction.Tap,
                page = EopPage.ApplicationInfo,
                serialNumber = "application"
            )
        }
        AppInfoListItem(
            stringResource(R.string.appinfo_privacypolicy)
        ) {
            showWebView("https://corporate.provider.example/application_privacy/".toUri())
            applicationInfoEopLogger.logEvent(
                service = EopService.ApplicationInfo,
                action = EopAction.Tap,
                page = EopPage.ApplicationInfo,
                serialNumber = "app_privacy_policy"
            )
        }
        AppInfoListItem(
            stringResource(R.string.appinfo_news_source)
        ) {
            // The last row opens a fixed web address in the caller's web view, the same way the
            // help and privacy rows do.
            showWebView("https://lp.provider.example/lp/portal/portal_app_newssource".toUri())
            applicationInfoEopLogger.logEvent(
                service = EopService.ApplicationInfo,
                action = EopAction.Tap,
                page = EopPage.ApplicationInfo,
                serialNumber = "app_news_source"
            )
        }
    }
}
