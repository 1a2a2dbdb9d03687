/*
 * Renders one lazy-list item: 10dp of space, then a category card. The card shows the user's name
 * with honorific and the status taken from topCategory. A tap sends OnClickStatus through
 * dispatch.
 */
package com.m3.app.android.feature.cytevan.top.topcategory

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import com.m3.app.android.domain.user.User
import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel
import app.cytevan.CyteVanTopCategory

/**
 * Holds its inputs as fields, so the item draws from the values captured when it was built.
 */
class CyteVanTopUserItem(
    private val user: User?,
    private val topCategory: CyteVanTopCategory,
    private val dispatch: (CyteVanTopViewModel.UiEvent) -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(10.dp))
        // userName is null when there is no user; otherwise the string resource combines the name
        // and the honorific.
        CategoryCard(
            userName = user?.let { stringResource(id = R.string.name_honorific, it.name, it.honorific) },
            status = topCategory.statusUpActionPointStatus,
            onClick = { dispatch(CyteVanTopViewModel.UiEvent.OnClickStatus) },
            modifier = Modifier.padding(start = 16.dp),
        )
    }
}
