package com.m3.app.android.feature.dailymission.component

import androidx.compose.runtime.Composer
import com.m3.app.android.feature.valvaro.searchresult.SearchResultButton
import functions.LazyItemContent

class DailyMissionComposableLambda(
    @JvmField val function: Int,
    @JvmField val content: () -> Unit,
) : LazyItemContent {
    override fun invoke(param1: Any, param2: Any, param3: Any): Any {
        when (function) {
            0 -> {
                if ((param3 as Number).toInt() and 17 != 16 || !(param2 as Composer).skipping) {
                    CloseButton(
                        content,
                        null,
                        param2 as Composer,
                        0,
                    )
                } else {
                    param2.skipToGroupEnd()
                }
            }

            else -> {
                if ((param3 as Number).toInt() and 17 != 16 || !(param2 as Composer).skipping) {
                    SearchResultButton(
                        content,
                        param2 as Composer,
                        0,
                    )
                } else {
                    param2.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
