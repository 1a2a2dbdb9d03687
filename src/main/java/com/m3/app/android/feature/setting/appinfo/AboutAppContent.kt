package com.m3.app.android.feature.setting.appinfo

import AppResources.drawableResource
import AppResources.stringResource
import R.a_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.compose.LocalClock

@Composable
fun AboutAppContent(padding: PaddingValues) {
    // The box fills the space it is given, and the padding then shrinks the area in which the
    // column is centered.
    Box(
        modifier = Modifier.fillMaxSize().padding(padding),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The logo uses the app name as its accessibility description, and the 32dp horizontal
            // padding keeps it inset from the column's edges.
            Image(
                painter = drawableResource(R.drawable.app_logo),
                contentDescription = stringResource(R.string.app_name),
                modifier = Modifier
                    .padding(horizontal = 32.dp),
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(text = stringResource(R.string.app_name), fontSize = 16.sp, lineHeight = a_2.d())
            Spacer(modifier = Modifier.height(8.dp))
            // The version number is a literal string placed into the about_app_version resource at
            // this call, not read from anywhere else.
            Text(
                text = stringResource(R.string.about_app_version, "1.91.0"),
                fontSize = 14.sp,
                lineHeight = a_2.d(),
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.about_app_copyright, LocalClock.current.now().year),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                lineHeight = a_2.d(),
            )
        }
    }
}
