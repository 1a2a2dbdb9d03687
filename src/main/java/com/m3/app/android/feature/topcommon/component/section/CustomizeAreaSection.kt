/*
 * Shows one customize-area item inside a service container and passes that same item back to the
 * caller's handlers on appear and on click.
 */
package com.m3.app.android.feature.topcommon.component.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer

@Composable
public fun CustomizeAreaSection(
    customizeArea: CustomizeArea,
    onAppearItem: (CustomizeArea) -> Unit,
    onClickItem: (CustomizeArea) -> Unit
) {
	// The appear handler is attached through the inner item's modifier, and the arrow button and
	// inner circle border are always on here.
	ServiceContainer(
		content = {
			CustomizeArea(
				customizeAreaContent = customizeArea,
				onClick = { onClickItem(customizeArea) },
				modifier = Modifier
					.onAppear { onAppearItem(customizeArea) },
				visibleArrowButton = true,
				innerBorderCircle = true
			)
		}
	)
}
