package com.m3.app.android.domain.contents

import com.m3.app.android.domain.common.M3Service

/**
 * タブを切り替えるアクションを発行する。
 */
internal class SwitchTabTask(
    private val creator: ContentsActionCreator,
    private val service: M3Service,
    private val categoryId: Int?,
    private val scrollToTop: Boolean,
) {
    /**
     * Builds no state of its own and forwards the constructor values as one ClickAction; a null
     * categoryId is passed through.
     */
    suspend operator fun invoke() {
        creator.execute(
            ContentsAction.ClickAction(
                service = service,
                categoryId = categoryId,
                scrollToTop = scrollToTop,
            ),
        )
    }
}
