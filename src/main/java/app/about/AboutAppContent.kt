/*
 * Builds a scrollable About list whose sections each have a bold header, and whose tappable rows
 * each report the tap to ApplicationInfoEopLogger before calling a navigation callback supplied by
 * the caller. SectionHeader and ClickableItem are private building blocks, and AboutAppScreen is
 * the only public entry point. The screen keeps no state of its own beyond the scroll position.
 * Where a tap leads is up to the host: the screen only calls showAboutApp or showLicenses, or
 * passes a fixed Uri to showWebView.
 */
package app.about

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import com.m3.app.shared.feature.eop.ApplicationInfoEopLogger

/**
 * Draws bold header text above a 2dp divider with zero start indent, so the line spans the full
 * width, unlike the text, which is inset by 14dp. Both are tinted with the theme's onSurface
 * color.
 */
@Composable
private fun SectionHeader(text: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = text,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colors.onSurface,
            modifier = Modifier.padding(start = 14.dp, end = 14.dp, top = 14.dp, bottom = 4.dp)
        )

        Divider(
            startIndent = 0.dp,
            color = MaterialTheme.colors.onSurface,
            thickness = 2.dp
        )
    }
}

/**
 * The clickable modifier sits on the whole Column, so the thin divider under the text is also part
 * of the tap target.
 */
@Composable
private fun ClickableItem(text: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = text,
            fontSize = 16.sp,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 16.dp)
        )

        Divider(
            thickness = 0.5.dp
        )
    }
}

@Composable
fun AboutAppScreen(
    applicationInfoEopLogger: ApplicationInfoEopLogger,
    showAboutApp: () -> Unit,
    showLicenses: () -> Unit,
    showWebView: (Uri) -> Unit
) {
    // Because padding comes after verticalScroll, the navigation-bar inset is added inside the
    // scrolled content. It therefore appears only after the last row, rather than shrinking the
    // visible viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            // keeps the last item clear of the bottom system bar
            .padding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom).asPaddingValues())
    ) {
        SectionHeader(stringResource(R.string.about_header_application_information))

        // remember is keyed on the callback and the logger, so the same onClick lambda is kept
        // across recompositions until one of them changes. Leaving out a key could leave a stale
        // callback captured.
        ClickableItem(
            text = stringResource(R.string.about_item_licenses),
            onClick = remember(showWebView, applicationInfoEopLogger) {
                {
                    // Every row handler logs first and only then navigates.
                    applicationInfoEopLogger.logLicensesClick()
                    // The Uri is parsed when the row is tapped, not during composition.
                    showWebView(Uri.parse("https://licenses.example/"))
                }
            }
        )

        SectionHeader(stringResource(R.string.about_header_licenses))

        // Keyed on showLicenses rather than showWebView, because this row never opens the web
        // view.
        ClickableItem(
            text = stringResource(R.string.about_item_open_source_licenses),
            onClick = remember(showLicenses, applicationInfoEopLogger) {
                {
                    applicationInfoEopLogger.logOpenSourceLicensesClick()
                    showLicenses()
                }
            }
        )

        SectionHeader(stringResource(R.string.about_header_about))

        // Same string resource as the title lambda in AboutAppLambdas.
        ClickableItem(
            text = stringResource(R.string.about_item_version),
            onClick = remember(showAboutApp, applicationInfoEopLogger) {
                {
                    applicationInfoEopLogger.logVersionClick()
                    showAboutApp()
                }
            }
        )

        ClickableItem(
            text = stringResource(R.string.about_item_root_detection),
            onClick = remember(showWebView, applicationInfoEopLogger) {
                {
                    applicationInfoEopLogger.logRootDetectionClick()
                    showWebView(Uri.parse("https://root-detection.example/"))
                }
            }
        )

        ClickableItem(
            text = stringResource(R.string.about_item_source_code),
            onClick = remember(showWebView, applicationInfoEopLogger) {
                {
                    applicationInfoEopLogger.logSourceCodeClick()
                    showWebView(Uri.parse("https://source.example/"))
                }
            }
        )
    }
}
