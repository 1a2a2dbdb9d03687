package com.m3.app.android.feature.elvarex.writer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId

public class ElvaRexWriterDetailScaffoldContent public constructor(
    public val state: ElvaRexWriterDetailViewModel.State,
    public val onItemSelected: (HasDetailUrl) -> Unit,
    public val onArticleClick: (ElvaRexArticleId) -> Unit,
    public val onError: (AppException) -> Unit
) : (PaddingValues, Composer, Int) -> Unit {
    public override fun invoke(
        innerPadding: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        // The scaffold's inner padding goes to the pager so content is not drawn under the bars.
        ElvaRexDetailPager(state, Modifier.padding(innerPadding), onItemSelected, onArticleClick, onError)
    }
}
